/*
 * Wires the views of a SkypeasConvertCenterActivity for ButterKnife: the toolbar, the list and the
 * swipe-refresh layout. The ids are the same as in the center page binder, because the activity
 * inflates the same skypeas_center_activity layout. unbind sets all three fields back to null.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class SkypeasConvertCenterActivity$$ViewBinder<T extends SkypeasConvertCenterActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.commonToolbar = finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}

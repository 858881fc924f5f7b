/*
 * Wires the three views of the exchange-record list screen into the activity's fields by resource
 * id, and clears them again on unbind.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class SkypeasExchangeListActivity$$ViewBinder<T extends SkypeasExchangeListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: the quoted text names the field in the error ButterKnife raises if the
   * id is missing from source, and castView converts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Nulls every bound field so the views are no longer held after unbind.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}

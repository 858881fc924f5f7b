/*
 * Binds NationSelectActivity's recycler view, side bar and title bar from their ids into the
 * target's fields. findRequiredView fails with the quoted field description when a view is
 * missing, and unbind clears all three fields.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.braranor.android.lib.common.view.SideBar;

public class NationSelectActivity$$ViewBinder<T extends NationSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sidrbar, "field 'sidrbar'");
    target.sidrbar = (SideBar) finder.castView(view, R.id.sidrbar, "field 'sidrbar'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = (CommonTitleBar) finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
  }

  /**
   * Nulling the fields drops the target's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.sidrbar = null;
    target.commonToolbar = null;
  }
}

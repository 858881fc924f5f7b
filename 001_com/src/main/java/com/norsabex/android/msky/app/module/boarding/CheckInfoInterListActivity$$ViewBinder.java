/*
 * Binds the toolbar and recycler view of CheckInfoInterListActivity to its fields and clears them
 * again on unbind.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class CheckInfoInterListActivity$$ViewBinder<T extends CheckInfoInterListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks the id, so a
    // renamed id breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    // Nulling both fields drops the view references held by the activity.
    target.commonToolbar = null;
    target.recyclerView = null;
  }
}

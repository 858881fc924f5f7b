/*
 * ButterKnife binder for TravelAssistantActivity. bind looks up the sticky content and the
 * expandable list by id in the source, casts them to their view types, and stores them in the
 * activity's fields, naming the field if a view is missing. unbind sets both fields back to null.
 */
package com.norsabex.android.msky.app.module.homepage.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.common.view.RefreshableView;
import com.braranor.android.lib.common.view.pinnedheaderlistview.RefreshablePinnedHeaderExpandableListView;
import com.norsabex.android.msky.app.R;

public class TravelAssistantActivity$$ViewBinder<T extends TravelAssistantActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sticky_content, "field 'stickyContent'");
    // castView checks the view against the declared type before it is assigned, so a layout
    // holding a different view class fails here rather than later.
    target.stickyContent = finder.<RefreshableView>castView(view, R.id.sticky_content, "field 'stickyContent'");
    view = finder.findRequiredView(source, R.id.expandablelist, "field 'expandablelist'");
    target.expandablelist = finder.<RefreshablePinnedHeaderExpandableListView>castView(view, R.id.expandablelist, "field 'expandablelist'");
  }

  @Override public void unbind(T target) {
    target.stickyContent = null;
    target.expandablelist = null;
  }
}

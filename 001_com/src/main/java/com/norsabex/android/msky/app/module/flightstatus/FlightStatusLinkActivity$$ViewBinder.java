/*
 * Binds FlightStatusLinkActivity's toolbar and recycler view fields to their layout views, failing
 * with the field name if either view is missing.
 */
package com.norsabex.android.msky.app.module.flightstatus;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class FlightStatusLinkActivity$$ViewBinder<T extends FlightStatusLinkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Clears both bound fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.recyclerView = null;
  }
}

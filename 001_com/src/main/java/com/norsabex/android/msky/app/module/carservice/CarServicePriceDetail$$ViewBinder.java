/*
 * ButterKnife binder for CarServicePriceDetail that looks up the toolbar and the recycler view by
 * id and assigns them to the target's package-visible fields. bind uses findRequiredView, so it
 * fails if either view is missing from the layout.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CarServicePriceDetail$$ViewBinder<T extends com.norsabex.android.msky.app.module.carservice.CarServicePriceDetail> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
  }

  /**
   * Nulls both fields so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.recyclerView = null;
  }
}

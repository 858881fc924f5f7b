/*
 * Finds the header's price text view by id, casts it to the field type and stores it on
 * HeadHolder; unbind sets it back to null so the holder no longer references the view.
 */
package com.norsabex.android.msky.app.common.adapter;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CarservicePriceDetailAdapter$HeadHolder$$ViewBinder<T extends com.norsabex.android.msky.app.common.adapter.CarservicePriceDetailAdapter.HeadHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // If the header layout lacks tv_real_price, findRequiredView fails with a message naming the
    // field.
    target.tvRealPrice = finder.castView(finder.findRequiredView(source, R.id.tv_real_price, "field 'tvRealPrice'"), R.id.tv_real_price, "field 'tvRealPrice'");
  }

  @Override public void unbind(T target) {
    target.tvRealPrice = null;
  }
}

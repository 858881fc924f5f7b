/*
 * Looks up the three views of one charge row in the source by id, casts each to its field type on
 * the holder and stores it there, and unbind clears the same three fields; the holder's
 * constructor starts this through ButterKnife.bind before it attaches the click listener to
 * llChargeItem.
 */
package com.norsabex.android.msky.app.common.adapter;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CarserviceChargeListAdapter$ChargeItemViewHolder$$ViewBinder<T extends com.norsabex.android.msky.app.common.adapter.CarserviceChargeListAdapter.ChargeItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with a message naming the field when the row layout lacks the id, so
    // a layout without tv_payAmount stops here rather than leaving a null field.
    target.tvPayAmount = finder.castView(finder.findRequiredView(source, R.id.tv_payAmount, "field 'tvPayAmount'"), R.id.tv_payAmount, "field 'tvPayAmount'");
    target.tvBackAmount = finder.castView(finder.findRequiredView(source, R.id.tv_backAmount, "field 'tvBackAmount'"), R.id.tv_backAmount, "field 'tvBackAmount'");
    target.llChargeItem = finder.castView(finder.findRequiredView(source, R.id.ll_charge_item, "field 'llChargeItem'"), R.id.ll_charge_item, "field 'llChargeItem'");
  }

  /**
   * After this call the holder keeps no view references, and any later read of these fields gets
   * null.
   */
  @Override public void unbind(T target) {
    target.tvPayAmount = null;
    target.tvBackAmount = null;
    target.llChargeItem = null;
  }
}

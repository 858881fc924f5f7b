/*
 * Connects CarServiceBalanceActivity to its layout by finding each view the activity declares and
 * storing it in the matching field. The click listeners for the amount field and the charge row
 * are also attached here. unbind sets all eleven fields back to null. bind must run after the
 * activity's content view has been set, because every lookup is required.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class CarServiceBalanceActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.carservice.CarServiceBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so an id missing from the layout stops binding with an
   * error that names the field in the description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    target.commonToolbar = finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
    // This view is kept in the local variable so that one lookup serves both the field assignment
    // and the click listener.
    view = (View) finder.findRequiredView(source, R.id.et_charge_value, "field 'etChargeValue' and method 'onClick'");
    target.etChargeValue = finder.castView(view, R.id.et_charge_value, "field 'etChargeValue'");
    // The listener holds this binder and the target activity, and taps on the amount field reach
    // it through this link.
    view.setOnClickListener(new ChargeValueClickListener(this, target));
    // The charge row is bound the same way as the amount field: field first, then a listener that
    // holds the binder and the target.
    view = (View) finder.findRequiredView(source, R.id.ll_charge, "field 'llCharge' and method 'onClick'");
    target.llCharge = finder.castView(view, R.id.ll_charge, "field 'llCharge'");
    view.setOnClickListener(new ChargeLayoutClickListener(this, target));
    // The remaining views only fill fields and get no listeners.
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.tvAvailableBalance = finder.castView((View) finder.findRequiredView(source, R.id.tv_available_balance, "field 'tvAvailableBalance'"), R.id.tv_available_balance, "field 'tvAvailableBalance'");
    target.tvFreezeAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_freeze_amount, "field 'tvFreezeAmount'"), R.id.tv_freeze_amount, "field 'tvFreezeAmount'");
    target.ivServerIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_server_icon, "field 'ivServerIcon'"), R.id.iv_server_icon, "field 'ivServerIcon'");
    target.tvServerName = finder.castView((View) finder.findRequiredView(source, R.id.tv_server_name, "field 'tvServerName'"), R.id.tv_server_name, "field 'tvServerName'");
    target.tvPayDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_desc, "field 'tvPayDesc'"), R.id.tv_pay_desc, "field 'tvPayDesc'");
    target.tvChargeTotalamount = finder.castView((View) finder.findRequiredView(source, R.id.tv_charge_totalamount, "field 'tvChargeTotalamount'"), R.id.tv_charge_totalamount, "field 'tvChargeTotalamount'");
    target.tvPayProtocol = finder.castView((View) finder.findRequiredView(source, R.id.tv_pay_protocol, "field 'tvPayProtocol'"), R.id.tv_pay_protocol, "field 'tvPayProtocol'");
  }

  /**
   * Clears only the field references. Listeners set in bind stay on the views, and the target must
   * not touch these fields again until the next bind.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.etChargeValue = null;
    target.llCharge = null;
    target.recyclerView = null;
    target.tvAvailableBalance = null;
    target.tvFreezeAmount = null;
    target.ivServerIcon = null;
    target.tvServerName = null;
    target.tvPayDesc = null;
    target.tvChargeTotalamount = null;
    target.tvPayProtocol = null;
  }
}

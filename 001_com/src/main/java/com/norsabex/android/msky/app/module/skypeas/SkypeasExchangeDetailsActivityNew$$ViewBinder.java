/*
 * Wires each widget field of the exchange details activity to its view in the inflated layout, and
 * clears those fields again. bind resolves the fields one after another by id through the
 * ButterKnife finder, which looks the id up under the given source and casts the view to the
 * field's type. unbind sets the same twenty fields back to null. bind has to run after the layout
 * is in place, because every lookup is a required one.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

/**
 * Because the type is bounded by T, the same binder serves the activity or any subclass of it,
 * since every field is reached through target.
 */
public class SkypeasExchangeDetailsActivityNew$$ViewBinder<T extends com.norsabex.android.msky.app.module.skypeas.SkypeasExchangeDetailsActivityNew>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The title bar is bound here; the activity's initToolbar relies on this field and on
		// btnEditAddress being set before it runs.
		target.commonToolbar = (CommonTitleBar) finder.castView(
				(View) finder.findRequiredView(source, R.id.common_toolbar,
						"field 'commonToolbar'"), R.id.common_toolbar,
				"field 'commonToolbar'");
		target.ivExchange = (ImageView) finder.castView(
				(View) finder.findRequiredView(source, R.id.iv_exchange,
						"field 'ivExchange'"), R.id.iv_exchange,
				"field 'ivExchange'");
		target.tvExchangeDate = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_exchange_date,
						"field 'tvExchangeDate'"), R.id.tv_exchange_date,
				"field 'tvExchangeDate'");
		target.tvExchangeOrder = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_exchange_order,
						"field 'tvExchangeOrder'"), R.id.tv_exchange_order,
				"field 'tvExchangeOrder'");
		target.tvExchangeExpress = (TextView) finder.castView(
				(View) finder.findRequiredView(source,
						R.id.tv_exchange_express, "field 'tvExchangeExpress'"),
				R.id.tv_exchange_express, "field 'tvExchangeExpress'");
		target.tvExchangeTitle = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_exchange_title,
						"field 'tvExchangeTitle'"), R.id.tv_exchange_title,
				"field 'tvExchangeTitle'");
		// tvStatus is bound in a different position than the activity declares it; the order makes
		// no difference because each lookup stands alone.
		target.tvStatus = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_status,
						"field 'tvStatus'"), R.id.tv_status, "field 'tvStatus'");
		target.tvShareDesc = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_share_desc,
						"field 'tvShareDesc'"), R.id.tv_share_desc,
				"field 'tvShareDesc'");
		target.tvName = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_name,
						"field 'tvName'"), R.id.tv_name, "field 'tvName'");
		target.tvPhone = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_phone,
						"field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
		target.tvAddress = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_address,
						"field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
		target.tvRules = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_rules,
						"field 'tvRules'"), R.id.tv_rules, "field 'tvRules'");
		target.btnEditAddress = (Button) finder.castView(
				(View) finder.findRequiredView(source, R.id.btn_edit_address,
						"field 'btnEditAddress'"), R.id.btn_edit_address,
				"field 'btnEditAddress'");
		target.rlEditAddress = (RelativeLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.rl_edit_address,
						"field 'rlEditAddress'"), R.id.rl_edit_address,
				"field 'rlEditAddress'");
		target.llAddress = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.ll_address,
						"field 'llAddress'"), R.id.ll_address, "field 'llAddress'");
		target.llPresent = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.ll_present,
						"field 'llPresent'"), R.id.ll_present, "field 'llPresent'");
		target.tvExchangecode = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_exchangecode,
						"field 'tvExchangecode'"), R.id.tv_exchangecode,
				"field 'tvExchangecode'");
		target.llExchangecode = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.ll_exchangecode,
						"field 'llExchangecode'"), R.id.ll_exchangecode,
				"field 'llExchangecode'");
		target.llName = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.ll_name,
						"field 'llName'"), R.id.ll_name, "field 'llName'");
		target.llPhone = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.ll_phone,
						"field 'llPhone'"), R.id.ll_phone, "field 'llPhone'");
	}

	@Override
	public void unbind(T target) {
		target.commonToolbar = null;
		target.ivExchange = null;
		target.tvExchangeDate = null;
		target.tvExchangeOrder = null;
		target.tvExchangeExpress = null;
		target.tvExchangeTitle = null;
		target.tvStatus = null;
		target.tvShareDesc = null;
		target.tvName = null;
		target.tvPhone = null;
		target.tvAddress = null;
		target.tvRules = null;
		target.btnEditAddress = null;
		target.rlEditAddress = null;
		target.llAddress = null;
		target.llPresent = null;
		target.tvExchangecode = null;
		target.llExchangecode = null;
		target.llName = null;
		target.llPhone = null;
	}
}

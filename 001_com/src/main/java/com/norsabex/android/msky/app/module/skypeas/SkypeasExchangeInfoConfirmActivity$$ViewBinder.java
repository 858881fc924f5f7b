/*
 * Binds the info confirm activity's widget fields to their views and clears them again on unbind.
 * Each field is a required lookup cast to its own type. The confirm button's view also gets a
 * click listener built from this binder and the target.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class SkypeasExchangeInfoConfirmActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.skypeas.SkypeasExchangeInfoConfirmActivity>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.commonToolbar = (CommonTitleBar) finder.castView(
				(View) finder.findRequiredView(source, R.id.common_toolbar,
						"field 'commonToolbar'"), R.id.common_toolbar,
				"field 'commonToolbar'");
		target.tvTimeTips = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_time_tips,
						"field 'tvTimeTips'"), R.id.tv_time_tips,
				"field 'tvTimeTips'");
		target.etName = (EditText) finder.castView(
				(View) finder.findRequiredView(source, R.id.et_name,
						"field 'etName'"), R.id.et_name, "field 'etName'");
		target.etPhone = (EditText) finder.castView(
				(View) finder.findRequiredView(source, R.id.et_phone,
						"field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
		target.etAddress = (EditText) finder.castView(
				(View) finder.findRequiredView(source, R.id.et_address,
						"field 'etAddress'"), R.id.et_address,
				"field 'etAddress'");
		target.tvInfoTips = (TextView) finder.castView(
				(View) finder.findRequiredView(source, R.id.tv_info_tips,
						"field 'tvInfoTips'"), R.id.tv_info_tips,
				"field 'tvInfoTips'");
		// The confirm button's view is looked up once and used twice, for the field and for the
		// listener. Its description names both, so a missing view reports that the onClick binding
		// failed as well.
		View view = (View) finder.findRequiredView(source,
				R.id.btn_info_confirm, "field 'btnInfoConfirm' and method 'onClick'");
		target.btnInfoConfirm = (Button) finder.castView(view,
				R.id.btn_info_confirm, "field 'btnInfoConfirm'");
		// The listener is set on the view itself rather than through the field, so unbind nulling
		// the field does not remove it.
		view.setOnClickListener(new ConfirmClickListener(this, target));
		target.llAddress = (LinearLayout) finder.castView(
				(View) finder.findRequiredView(source, R.id.ll_address,
						"field 'llAddress'"), R.id.ll_address, "field 'llAddress'");
	}

	@Override
	public void unbind(T target) {
		target.commonToolbar = null;
		target.tvTimeTips = null;
		target.etName = null;
		target.etPhone = null;
		target.etAddress = null;
		target.tvInfoTips = null;
		target.btnInfoConfirm = null;
		target.llAddress = null;
	}

}

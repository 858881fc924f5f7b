/*
 * Binds four views of the mobile-number page into the activity's fields and attaches
 * SelectNationClickListener to select_nation_ll. Each view is fetched with findRequiredView, which
 * raises an error naming the field if the layout lacks it, and is then cast to the field's type.
 * select_nation_ll only gets a listener and is stored in no field, so unbind clears just the four
 * fields.
 */
package com.norsabex.android.msky.app.module.account;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class ModifyMobileActivity$$ViewBinder<T extends ModifyMobileActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.area_code, "field 'areaCodeTv'");
		target.areaCodeTv = finder.castView(view, R.id.area_code, "field 'areaCodeTv'");
		view = finder.findRequiredView(source, R.id.country, "field 'countryTv'");
		target.countryTv = finder.castView(view, R.id.country, "field 'countryTv'");
		view = finder.findRequiredView(source, R.id.current_phone_number_ll, "field 'currentPhoneNumberLl'");
		target.currentPhoneNumberLl = finder.castView(view, R.id.current_phone_number_ll, "field 'currentPhoneNumberLl'");
		view = finder.findRequiredView(source, R.id.country_code_top, "field 'countryCodeTopTv'");
		target.countryCodeTopTv = finder.castView(view, R.id.country_code_top, "field 'countryCodeTopTv'");
		view = finder.findRequiredView(source, R.id.select_nation_ll, "method 'jumpToSelectNation'");
		view.setOnClickListener(new SelectNationClickListener(this, target));

	}

	@Override
	public void unbind(T target) {

		target.areaCodeTv = null;
		target.countryTv = null;
		target.currentPhoneNumberLl = null;
		target.countryCodeTopTv = null;
	}
}

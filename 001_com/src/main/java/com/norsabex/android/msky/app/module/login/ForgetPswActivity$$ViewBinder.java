/*
 * Binds the password-recovery screen's text and edit views into the target's fields and attaches a
 * click listener to the nation-selection row; unbind clears the four fields again.
 */
package com.norsabex.android.msky.app.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class ForgetPswActivity$$ViewBinder<T extends ForgetPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_code, "field 'areaCodeTv'");
    target.areaCodeTv = finder.castView(view, R.id.area_code, "field 'areaCodeTv'");
    view = finder.findRequiredView(source, R.id.country, "field 'countryTv'");
    target.countryTv = finder.castView(view, R.id.country, "field 'countryTv'");
    view = finder.findRequiredView(source, R.id.verification_code_et, "field 'checktext'");
    target.checktext = finder.castView(view, R.id.verification_code_et, "field 'checktext'");
    view = finder.findRequiredView(source, R.id.phone_number_et, "field 'phonetext'");
    target.phonetext = finder.castView(view, R.id.phone_number_et, "field 'phonetext'");
    // The nation row is never stored in a field; it is looked up only to get a click listener that
    // is given both this binder and the target.
    view = finder.findRequiredView(source, R.id.select_nation_ll, "method 'jumpToSelectNation'");
    view.setOnClickListener(new NationSelectListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the four view fields are nulled here, so the listener stays attached to the nation row.
    target.areaCodeTv = null;
    target.countryTv = null;
    target.checktext = null;
    target.phonetext = null;
  }
}

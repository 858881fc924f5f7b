/*
 * Binds the area code and country text views of the auth activity. bind fails through
 * findRequiredView if either id is missing, and unbind clears both fields.
 */
package com.norsabex.android.msky.app.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class ThirdPartyAuthActivity$$ViewBinder<T extends ThirdPartyAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_code, "field 'areaCodeTv'");
    target.areaCodeTv = finder.castView(view, R.id.area_code, "field 'areaCodeTv'");
    view = finder.findRequiredView(source, R.id.country, "field 'countryTv'");
    target.countryTv = finder.castView(view, R.id.country, "field 'countryTv'");
  }

  @Override public void unbind(T target) {
    target.areaCodeTv = null;
    target.countryTv = null;
  }
}

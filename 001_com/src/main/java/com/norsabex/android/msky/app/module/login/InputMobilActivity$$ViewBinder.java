/*
 * Binds the add-mobile screen's area-code and country labels into the target's fields, and nulls
 * both fields on unbind.
 */
package com.norsabex.android.msky.app.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class InputMobilActivity$$ViewBinder<T extends InputMobilActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_code, "field 'areaCodeTv'");
    target.areaCodeTv = finder.castView(view, R.id.area_code, "field 'areaCodeTv'");
    view = finder.findRequiredView(source, R.id.country, "field 'countryTv'");
    target.countryTv = finder.castView(view, R.id.country, "field 'countryTv'");
  }

  @Override
  public void unbind(T target) {
    // Only these two labels are cleared; the edit fields and buttons are looked up by the activity
    // itself.
    target.areaCodeTv = null;
    target.countryTv = null;
  }
}

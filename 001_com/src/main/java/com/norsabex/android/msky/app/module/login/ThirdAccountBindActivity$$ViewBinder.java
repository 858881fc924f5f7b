/*
 * Wires the bind activity's views. bind finds three required views by id, casts each into the
 * activity's package-private field, and puts a click listener on the nation selector row. unbind
 * clears the fields. bind must run after the layout is inflated and before the activity reads
 * these fields.
 */
package com.norsabex.android.msky.app.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class ThirdAccountBindActivity$$ViewBinder<T extends ThirdAccountBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.area_code, "field 'areaCodeTv'");
    target.areaCodeTv = finder.castView(view, R.id.area_code, "field 'areaCodeTv'");
    view = finder.findRequiredView(source, R.id.country, "field 'countryTv'");
    target.countryTv = finder.castView(view, R.id.country, "field 'countryTv'");
    view = finder.findRequiredView(source, R.id.bottom_tips, "field 'bottomTipsLl'");
    target.bottomTipsLl = finder.castView(view, R.id.bottom_tips, "field 'bottomTipsLl'");
    // The description naming jumpToValidataPhone only appears in the error for a missing row. The
    // listener is built from this binder and the target.
    view = finder.findRequiredView(source, R.id.select_nation_ll, "method 'jumpToValidataPhone'");
    view.setOnClickListener(
      new NationClickListener(this, target));
  }

  /**
   * Only the three fields are cleared. The click listener stays on the nation row view.
   */
  @Override public void unbind(T target) {
    target.areaCodeTv = null;
    target.countryTv = null;
    target.bottomTipsLl = null;
  }
}

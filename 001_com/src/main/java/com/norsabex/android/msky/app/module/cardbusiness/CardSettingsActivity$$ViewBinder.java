/*
 * Attaches CardSettingsActivity's seven view fields to the views with matching ids: the title bar,
 * the number text, the two switches with their row layouts, and the info text. Each lookup uses
 * findRequiredView, so a missing id fails with the quoted field description, and castView then
 * converts the view to the field's declared type. unbind resets all seven fields to null, after
 * which the activity holds no references to those views.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CardSettingsActivity$$ViewBinder<T extends CardSettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    target.titleBar = finder.castView(view = finder.findRequiredView(source, R.id.common_toolbar, "field 'titleBar'"), R.id.common_toolbar, "field 'titleBar'");
    target.tvFfpNo = finder.castView(view = finder.findRequiredView(source, R.id.tv_ffp_no, "field 'tvFfpNo'"), R.id.tv_ffp_no, "field 'tvFfpNo'");
    target.cardNoSwitch = finder.castView(view = finder.findRequiredView(source, R.id.ffp_no_switch, "field 'cardNoSwitch'"), R.id.ffp_no_switch, "field 'cardNoSwitch'");
    target.rlCardNoSwitch = finder.castView(view = finder.findRequiredView(source, R.id.rl_card_no_switch, "field 'rlCardNoSwitch'"), R.id.rl_card_no_switch, "field 'rlCardNoSwitch'");
    target.tvInfo = finder.castView(view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
    target.mileageSwitch = finder.castView(view = finder.findRequiredView(source, R.id.ffp_mileage_switch, "field 'mileageSwitch'"), R.id.ffp_mileage_switch, "field 'mileageSwitch'");
    target.rlMileageSwitch = finder.castView(view = finder.findRequiredView(source, R.id.rl_mileage_switch, "field 'rlMileageSwitch'"), R.id.rl_mileage_switch, "field 'rlMileageSwitch'");
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tvFfpNo = null;
    target.cardNoSwitch = null;
    target.rlCardNoSwitch = null;
    target.tvInfo = null;
    target.mileageSwitch = null;
    target.rlMileageSwitch = null;
  }
}

/*
 * Binds the five views of the logout confirmation screen into the target activity's fields by id
 * and attaches the click listeners for the no and yes buttons; unbind clears the same five fields.
 * Each lookup is required, so a missing id makes bind fail at that view instead of leaving a null
 * field.
 */
package com.norsabex.android.msky.app.module.account;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class LogoutAccountActivity$$ViewBinder<T extends LogoutAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.logout_mob_tv, "field 'logoutMobTv'");
    target.logoutMobTv = finder.castView(view, R.id.logout_mob_tv, "field 'logoutMobTv'");
    view = finder.findRequiredView(source, R.id.logout_tips_gv, "field 'logoutTipsGv'");
    target.logoutTipsGv = finder.castView(view, R.id.logout_tips_gv, "field 'logoutTipsGv'");
    view = finder.findRequiredView(source, R.id.logout_no_bt, "field 'logoutNoBt' and method 'onViewClicked'");
    target.logoutNoBt = finder.castView(view, R.id.logout_no_bt, "field 'logoutNoBt'");
    // The listener is set on the same view that was just cast into logoutNoBt, so the field and
    // the click route share one view.
    view.setOnClickListener(new LogoutNoClickListener(this, target));
    view = finder.findRequiredView(source, R.id.logout_yes_bt, "field 'logoutYesBt' and method 'onViewClicked'");
    target.logoutYesBt = finder.castView(view, R.id.logout_yes_bt, "field 'logoutYesBt'");
    view.setOnClickListener(new LogoutYesClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.commonToolbar = null;
    target.logoutMobTv = null;
    target.logoutTipsGv = null;
    target.logoutNoBt = null;
    target.logoutYesBt = null;
  }
}

/*
 * Binds the title bar, reasons list, free-text field and next button of the reasons screen into
 * the target activity by id, and wires the next button's click listener; unbind nulls those four
 * fields again. Every view is looked up as required, so a layout lacking one of these ids fails
 * during bind.
 */
package com.norsabex.android.msky.app.module.account;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class LogoutAccountReasonsActivity$$ViewBinder<T extends LogoutAccountReasonsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.logout_reasons_lv, "field 'logoutReasonsLv'");
    target.logoutReasonsLv = finder.castView(view, R.id.logout_reasons_lv, "field 'logoutReasonsLv'");
    view = finder.findRequiredView(source, R.id.logout_reasons_et, "field 'logoutReasonsEt'");
    target.logoutReasonsEt = finder.castView(view, R.id.logout_reasons_et, "field 'logoutReasonsEt'");
    view = finder.findRequiredView(source, R.id.logout_reasons_next_bt, "field 'logoutReasonsNextBt' and method 'onViewClicked'");
    target.logoutReasonsNextBt = finder.castView(view, R.id.logout_reasons_next_bt, "field 'logoutReasonsNextBt'");
    // Only the next button gets a listener here; the list item click listener and the text watcher
    // are attached by the activity itself in initViews.
    view.setOnClickListener(new ReasonsNextClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.commonToolbar = null;
    target.logoutReasonsLv = null;
    target.logoutReasonsEt = null;
    target.logoutReasonsNextBt = null;
  }
}

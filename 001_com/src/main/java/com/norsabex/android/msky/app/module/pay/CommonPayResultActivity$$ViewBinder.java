/*
 * Binds CommonPayResultActivity's title bar, status text, description, status icon and
 * pull-to-refresh scroll view by id, and clears them all in unbind.
 */
package com.norsabex.android.msky.app.module.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CommonPayResultActivity$$ViewBinder<T extends CommonPayResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView, so a missing id fails binding with an error that
   * names the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.tv_pay_status, "field 'tvPayStatus'");
    target.tvPayStatus = finder.castView(view, R.id.tv_pay_status, "field 'tvPayStatus'");
    view = finder.findRequiredView(source, R.id.tv_pay_desc, "field 'tvPayDesc'");
    target.tvPayDesc = finder.castView(view, R.id.tv_pay_desc, "field 'tvPayDesc'");
    view = finder.findRequiredView(source, R.id.iv_pay_status, "field 'ivPayStatus'");
    target.ivPayStatus = finder.castView(view, R.id.iv_pay_status, "field 'ivPayStatus'");
    view = finder.findRequiredView(source, R.id.ptr_status, "field 'ptrStatus'");
    target.ptrStatus = finder.castView(view, R.id.ptr_status, "field 'ptrStatus'");
  }

  /**
   * Nulls all five fields so that the views are no longer held after unbinding.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.tvPayStatus = null;
    target.tvPayDesc = null;
    target.ivPayStatus = null;
    target.ptrStatus = null;
  }
}

/*
 * Binds CommonPayActivity's fields to views from its layout by id, and routes clicks on the two
 * Alipay views, the two WeChat views and the pay button to the activity's onClick. unbind clears
 * every bound field so that the views are no longer held by the activity.
 */
package com.norsabex.android.msky.app.module.pay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

/**
 * One binder per target type; ButterKnife.bind(this) in the activity runs bind with the activity
 * as both target and source.
 */
public class CommonPayActivity$$ViewBinder<T extends CommonPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is looked up with findRequiredView, so if one of these ids is absent from the
   * layout, binding fails with an error that names the field instead of leaving a null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_pay_counting, "field 'tvPayCounting'");
    target.tvPayCounting = finder.castView(view, R.id.tv_pay_counting, "field 'tvPayCounting'");
    view = finder.findRequiredView(source, R.id.tv_pay_amount, "field 'tvPayAmount'");
    target.tvPayAmount = finder.castView(view, R.id.tv_pay_amount, "field 'tvPayAmount'");
    view = finder.findRequiredView(source, R.id.rb_alipay, "field 'rbAlipay' and method 'onClick'");
    target.rbAlipay = finder.castView(view, R.id.rb_alipay, "field 'rbAlipay'");
    // DebouncingOnClickListener ignores a second click that comes right after the first, so a
    // double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The row and its radio button both go to the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'rlAlipay' and method 'onClick'");
    target.rlAlipay = finder.castView(view, R.id.rl_alipay, "field 'rlAlipay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_wechat, "field 'rbWechat' and method 'onClick'");
    target.rbWechat = finder.castView(view, R.id.rb_wechat, "field 'rbWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wechat, "field 'rlWechat' and method 'onClick'");
    target.rlWechat = finder.castView(view, R.id.rl_wechat, "field 'rlWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pay button is wired the same way; onClick handles it under the login_button id.
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onClick'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.view_seperate_line, "field 'viewSeperateLine'");
    // Kept as a plain View with no cast, because it is only shown or hidden.
    target.viewSeperateLine = view;
  }

  /**
   * Sets the same nine fields back to null.
   */
  @Override public void unbind(T target) {
    target.tvPayCounting = null;
    target.tvPayAmount = null;
    target.rbAlipay = null;
    target.rlAlipay = null;
    target.rbWechat = null;
    target.rlWechat = null;
    target.loginButton = null;
    target.commonToolbar = null;
    target.viewSeperateLine = null;
  }
}

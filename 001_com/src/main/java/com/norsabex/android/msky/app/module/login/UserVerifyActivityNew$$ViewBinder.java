/*
 * Binds common_toolbar into commonToolbar, with findRequiredView throwing if it is missing. unbind
 * nulls the field.
 */
package com.norsabex.android.msky.app.module.login;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class UserVerifyActivityNew$$ViewBinder<T extends UserVerifyActivityNew> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
  }

  @Override public void unbind(T target) {
    target.commonToolbar = null;
  }
}

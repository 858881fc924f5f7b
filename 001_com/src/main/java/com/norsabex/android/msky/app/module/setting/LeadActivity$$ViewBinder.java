/*
 * Hooks LeadActivity's auth_now view to a LeadJumpClickListener built with this binder and the
 * target. bind fails if the view is missing. unbind is empty because no field is assigned.
 */
package com.norsabex.android.msky.app.module.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class LeadActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.setting.LeadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_now, "method 'jumpToAddCerts'");
    view.setOnClickListener(new LeadJumpClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
  }
}

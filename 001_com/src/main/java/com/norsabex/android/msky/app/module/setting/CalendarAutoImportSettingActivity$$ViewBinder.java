/*
 * Binds CalendarAutoImportSettingActivity's two view fields for ButterKnife. bind finds the
 * switch_push and common_toolbar views in source, failing if either is missing, and casts them
 * into the target's fields. unbind sets both fields back to null.
 */
package com.norsabex.android.msky.app.module.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CalendarAutoImportSettingActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.setting.CalendarAutoImportSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_push, "field 'calendarAutoImportButton'");
    target.calendarAutoImportButton = finder.castView(view, R.id.switch_push, "field 'calendarAutoImportButton'");
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.common_toolbar, "field 'titleBar'");
  }

  @Override
  public void unbind(T target) {
    target.calendarAutoImportButton = null;
    target.titleBar = null;
  }
}

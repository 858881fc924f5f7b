/*
 * Finds the toolbar, the tips text, the phone input and the change-bind button of
 * CarServiceChangeBindActivity, and stores each one in the matching field. The button also gets a
 * click listener that holds this binder and the target. unbind sets the four fields back to null.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;

public class CarServiceChangeBindActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.carservice.CarServiceChangeBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    target.commonToolbar = finder.castView((View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'"), R.id.common_toolbar, "field 'commonToolbar'");
    target.tvBindTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_bind_tips, "field 'tvBindTips'"), R.id.tv_bind_tips, "field 'tvBindTips'");
    target.etPhoneInput = finder.castView((View) finder.findRequiredView(source, R.id.et_phone_input, "field 'etPhoneInput'"), R.id.et_phone_input, "field 'etPhoneInput'");
    // The button lookup is kept in a local variable because the same view gets both the field
    // assignment and the click listener.
    view = (View) finder.findRequiredView(source, R.id.btn_change_bind, "field 'btnChangeBind' and method 'onClick'");
    target.btnChangeBind = finder.castView(view, R.id.btn_change_bind, "field 'btnChangeBind'");
    view.setOnClickListener(new ChangeBindClickListener(this, target));
  }

  /**
   * Only the fields are cleared. The button listener stays attached to its view.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.tvBindTips = null;
    target.etPhoneInput = null;
    target.btnChangeBind = null;
  }
}

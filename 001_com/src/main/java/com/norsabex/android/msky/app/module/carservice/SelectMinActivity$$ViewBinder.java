/*
 * Wires SelectMinActivity's cancel and confirm buttons: bind finds each view in source, stores it
 * in its field on the target, and routes both clicks to the target's one onClick through
 * debouncing listeners, so repeat taps arriving too close together are dropped. unbind clears both
 * fields.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class SelectMinActivity$$ViewBinder<T extends SelectMinActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, and the text names the field and method
    // that needed it.
    view = finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn' and method 'onClick'");
    target.mCancelBtn = finder.castView(view, R.id.cancel_btn, "field 'mCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'mConfirmBtn' and method 'onClick'");
    target.mConfirmBtn = finder.castView(view, R.id.confirm_btn, "field 'mConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCancelBtn = null;
    target.mConfirmBtn = null;
  }
}

/*
 * Connects PassbookActivity's qrCodeStatusIv field to the view with id qr_code_status when
 * ButterKnife.bind runs. findRequiredView fails if the layout lacks that id. unbind clears the
 * field again.
 */
package com.norsabex.android.msky.app.module.passbook;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

// Generated code from Butter Knife. Do not modify!
public class PassbookActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.passbook.PassbookActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.qr_code_status, "field 'qrCodeStatusIv'");
    target.qrCodeStatusIv = finder.castView(view, R.id.qr_code_status, "field 'qrCodeStatusIv'");
  }

  @Override public void unbind(T target) {
    // Drops the reference so the activity no longer holds the view after unbinding.
    target.qrCodeStatusIv = null;
  }
}

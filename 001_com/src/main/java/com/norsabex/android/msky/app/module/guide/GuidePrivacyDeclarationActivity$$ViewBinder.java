/*
 * Wires GuidePrivacyDeclarationActivity to its layout through ButterKnife. bind looks up three
 * views by id and casts them into the activity's fields, and it gives the disagree and agree
 * buttons listeners that both forward to the activity's onClick. unbind clears only the three
 * fields, so the click listeners stay on their views.
 */
package com.norsabex.android.msky.app.module.guide;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class GuidePrivacyDeclarationActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.guide.GuidePrivacyDeclarationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted field text in its message, when the id is missing,
    // so each of these views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.privacy_function, "field 'privacyFunction'");
    target.privacyFunction = finder.castView(view, R.id.privacy_function, "field 'privacyFunction'");
    view = finder.findRequiredView(source, R.id.privacy_title, "field 'privacyTitle'");
    target.privacyTitle = finder.castView(view, R.id.privacy_title, "field 'privacyTitle'");
    view = finder.findRequiredView(source, R.id.privacy_protocol, "field 'privacyProtocol'");
    target.privacyProtocol = finder.castView(view, R.id.privacy_protocol, "field 'privacyProtocol'");
    view = finder.findRequiredView(source, R.id.privacy_disagree, "method 'onClick'");
    // DebouncingOnClickListener drops quick repeat clicks, so a double tap on either button does
    // not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {      @Override public void doClick(View p0) {
                target.onClick(p0);
              }
    });
    view = finder.findRequiredView(source, R.id.privacy_agree, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {      @Override public void doClick(View p0) {
                target.onClick(p0);
              }
    });
  }

  @Override public void unbind(T target) {
    target.privacyFunction = null;
    target.privacyTitle = null;
    target.privacyProtocol = null;
  }
}

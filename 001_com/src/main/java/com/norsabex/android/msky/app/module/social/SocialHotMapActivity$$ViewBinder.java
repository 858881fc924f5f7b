/*
 * Binds the hot map screen's toolbar and map view by their resource ids, failing with the named
 * field when a required view is absent, and clears both fields again on unbind.
 */
package com.norsabex.android.msky.app.module.social;

import android.view.View;

import com.norsabex.android.msky.app.R;

public class SocialHotMapActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.social.SocialHotMapActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
  }

  /**
   * Nulls the bound views so the target no longer holds view references.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.mapview = null;
  }
}

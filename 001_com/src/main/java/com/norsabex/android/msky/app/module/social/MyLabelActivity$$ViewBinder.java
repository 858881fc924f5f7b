/*
 * Connects MyLabelActivity to its layout: bind finds the toolbar and the add-label image by
 * resource id, casts each into its field, and sends clicks on the add-label image to the
 * activity's onClick. unbind clears both fields.
 */
package com.norsabex.android.msky.app.module.social;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class MyLabelActivity$$ViewBinder<T extends MyLabelActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.iv_add_label, "field 'ivAddLabel' and method 'onClick'");
    target.ivAddLabel = finder.castView(view, R.id.iv_add_label, "field 'ivAddLabel'");
    // The debouncing listener drops repeat taps that arrive before the first tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.ivAddLabel = null;
  }
}

/*
 * ButterKnife binder for InternationalSeatMap. bind finds the required view ffp_no_tv in the
 * source and casts it into the target's ffpNoTv field, and unbind sets that field back to null.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class InternationalSeatMap$$ViewBinder<T extends com.norsabex.android.msky.app.module.boarding.InternationalSeatMap> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ffp_no_tv, "field 'ffpNoTv'");
    target.ffpNoTv = (TextView) finder.castView(view, R.id.ffp_no_tv, "field 'ffpNoTv'");
  }

  @Override
  public void unbind(T target) {
    target.ffpNoTv = null;
  }
}

/*
 * Connects CardFragment's three view fields to the views with matching ids under the given source,
 * and clears them again. bind fails through findRequiredView when an id is missing, using the
 * quoted field name in its message; unbind sets each field back to null so the fragment stops
 * holding its views.
 */
package com.norsabex.android.msky.app.module.cardbusiness;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CardFragment$$ViewBinder<T extends CardFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    target.cardViewIv = finder.castView(view = finder.findRequiredView(source, R.id.card_view_iv, "field 'cardViewIv'"), R.id.card_view_iv, "field 'cardViewIv'");
    target.cardLevelTv = finder.castView(view = finder.findRequiredView(source, R.id.card_level_tv, "field 'cardLevelTv'"), R.id.card_level_tv, "field 'cardLevelTv'");
    target.cardNoTv = finder.castView(view = finder.findRequiredView(source, R.id.card_no_tv, "field 'cardNoTv'"), R.id.card_no_tv, "field 'cardNoTv'");
  }

  @Override
  public void unbind(T target) {
    target.cardViewIv = null;
    target.cardLevelTv = null;
    target.cardNoTv = null;
  }
}

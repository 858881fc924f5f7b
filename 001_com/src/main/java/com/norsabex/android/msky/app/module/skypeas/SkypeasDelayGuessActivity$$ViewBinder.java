/*
 * Connects the guess activity's eight view fields to views in its layout by id and attaches a
 * debounced click on the detail row that calls the activity's onClick. unbind clears the same
 * fields.
 */
package com.norsabex.android.msky.app.module.skypeas;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class SkypeasDelayGuessActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.skypeas.SkypeasDelayGuessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source by id and then cast to the field's declared type before it is
   * assigned. The one local view is reused for every lookup, so each cast must follow its own
   * lookup.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    view = finder.findRequiredView(source, R.id.tv_peas_amount, "field 'tvPeasAmount'");
    target.tvPeasAmount = finder.castView(view, R.id.tv_peas_amount, "field 'tvPeasAmount'");
    view = finder.findRequiredView(source, R.id.ll_notravel_layout, "field 'llNotravelLayout'");
    target.llNotravelLayout = finder.castView(view, R.id.ll_notravel_layout, "field 'llNotravelLayout'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.fragment_view_pager, "field 'fragmentViewPager'");
    target.fragmentViewPager = finder.castView(view, R.id.fragment_view_pager, "field 'fragmentViewPager'");
    // This description names both the field and the method because the same view also gets the
    // click listener below.
    view = finder.findRequiredView(source, R.id.rl_skypeas_detail, "field 'rlSkypeasDetail' and method 'onClick'");
    target.rlSkypeasDetail = finder.castView(view, R.id.rl_skypeas_detail, "field 'rlSkypeasDetail'");
    // The debouncing listener suppresses repeated clicks in quick succession, so rapid taps on the
    // detail row call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    target.pullRefreshScrollview = finder.castView(view, R.id.pull_refresh_scrollview, "field 'pullRefreshScrollview'");
    view = finder.findRequiredView(source, R.id.ll_vp_cpi, "field 'llVpCpi'");
    target.llVpCpi = finder.castView(view, R.id.ll_vp_cpi, "field 'llVpCpi'");
  }

  /**
   * Nulls exactly the eight fields that bind set, dropping the activity's references to the views.
   * The click listener stays set on the view itself.
   */
  @Override
  public void unbind(T target) {
    target.commonToolbar = null;
    target.tvPeasAmount = null;
    target.llNotravelLayout = null;
    target.indicator = null;
    target.fragmentViewPager = null;
    target.rlSkypeasDetail = null;
    target.pullRefreshScrollview = null;
    target.llVpCpi = null;
  }
}

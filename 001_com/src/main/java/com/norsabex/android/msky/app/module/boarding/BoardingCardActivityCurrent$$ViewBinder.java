/*
 * Binds the boarding card screen's annotated view fields to views found by id, and hooks three of
 * those views to click handlers on the target. bind must run after the target's layout is set,
 * because each lookup is required. unbind clears the fields that bind filled, so the target no
 * longer holds those views.
 */
package com.norsabex.android.msky.app.module.boarding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

/**
 * Typed on the activity or a subclass of it, so it can assign the activity's package-private
 * fields directly.
 */
public class BoardingCardActivityCurrent$$ViewBinder<T extends BoardingCardActivityCurrent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is checked against the id, so a layout without that view fails here rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.main_info_fr, "field 'mainInfoFr'");
    target.mainInfoFr = finder.castView(view, R.id.main_info_fr, "field 'mainInfoFr'");
    // The description names both the field and the click method, so an error on a missing view
    // reports both uses.
    view = finder.findRequiredView(source, R.id.choose_peer_tv, "field 'choosePeerTv' and method 'choosePeer'");
    target.choosePeerTv = finder.castView(view, R.id.choose_peer_tv, "field 'choosePeerTv'");
    // The debouncing listener drops a second click that comes in quick succession, so a double tap
    // calls choosePeer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.choosePeer();
      }
    });
    view = finder.findRequiredView(source, R.id.usage_ll, "field 'usageLl'");
    target.usageLl = finder.castView(view, R.id.usage_ll, "field 'usageLl'");
    view = finder.findRequiredView(source, R.id.usage_content_ll, "field 'usageContentLl'");
    target.usageContentLl = finder.castView(view, R.id.usage_content_ll, "field 'usageContentLl'");
    view = finder.findRequiredView(source, R.id.total_usage_ll, "field 'totalUsageLl'");
    target.totalUsageLl = finder.castView(view, R.id.total_usage_ll, "field 'totalUsageLl'");
    view = finder.findRequiredView(source, R.id.view_cabin_tv, "field 'viewCabinTv' and method 'viewCabin'");
    target.viewCabinTv = finder.castView(view, R.id.view_cabin_tv, "field 'viewCabinTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.viewCabin();
      }
    });
    // The field name and the id differ; only the id decides which view is bound.
    view = finder.findRequiredView(source, R.id.add_to_wallet_bl, "field 'addToWalletBt'");
    target.addToWalletBt = finder.castView(view, R.id.add_to_wallet_bl, "field 'addToWalletBt'");
    view = finder.findRequiredView(source, R.id.usage_tips_tv, "field 'usageTipsTv'");
    target.usageTipsTv = finder.castView(view, R.id.usage_tips_tv, "field 'usageTipsTv'");
    view = finder.findRequiredView(source, R.id.ll_attention_new, "field 'bottomAttenttion'");
    target.bottomAttenttion = finder.castView(view, R.id.ll_attention_new, "field 'bottomAttenttion'");
    view = finder.findRequiredView(source, R.id.legalNoticesTv, "field 'legalNoticesTv' and method 'jumpToLegalNotice'");
    target.legalNoticesTv = finder.castView(view, R.id.legalNoticesTv, "field 'legalNoticesTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.jumpToLegalNotice();
      }
    });
  }

  /**
   * Nulls the same ten fields bind assigned; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mainInfoFr = null;
    target.choosePeerTv = null;
    target.usageLl = null;
    target.usageContentLl = null;
    target.totalUsageLl = null;
    target.viewCabinTv = null;
    target.addToWalletBt = null;
    target.usageTipsTv = null;
    target.bottomAttenttion = null;
    target.legalNoticesTv = null;
  }
}

/*
 * Connects PersonalCenterActivity to its layout. bind looks up fifteen views by resource id and
 * casts each into the matching field of the activity. It attaches a debouncing click listener to
 * five of them, and each listener passes the clicked view to the single onClick(View), which
 * chooses its action by the view's id. unbind sets the same fields back to null, so the activity
 * drops its references to these views.
 */
package com.norsabex.android.msky.app.module.social;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class PersonalCenterActivity$$ViewBinder<T extends PersonalCenterActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when a view is missing, so every id must
    // exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // Passing p0 on lets onClick tell the five sources apart by view id; the debouncing listener
    // ignores taps that arrive before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding are only looked up and assigned.
    view = finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_user_name, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_job, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tv_job, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onClick'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The map view gets a click listener here, although the switch in onClick has no case for its
    // id.
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview' and method 'onClick'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.warpLinearLayout, "field 'warpLinearLayout'");
    target.warpLinearLayout = finder.castView(view, R.id.warpLinearLayout, "field 'warpLinearLayout'");
    view = finder.findRequiredView(source, R.id.iv_head_bg, "field 'ivHeadBg'");
    target.ivHeadBg = finder.castView(view, R.id.iv_head_bg, "field 'ivHeadBg'");
    view = finder.findRequiredView(source, R.id.iv_gender, "field 'ivGender'");
    target.ivGender = finder.castView(view, R.id.iv_gender, "field 'ivGender'");
    view = finder.findRequiredView(source, R.id.ll_hot_map, "field 'llHotMap' and method 'onClick'");
    target.llHotMap = finder.castView(view, R.id.ll_hot_map, "field 'llHotMap'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_social_label, "field 'llSocialLabel' and method 'onClick'");
    target.llSocialLabel = finder.castView(view, R.id.ll_social_label, "field 'llSocialLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head_bg_trans, "field 'ivHeadBgTrans'");
    target.ivHeadBgTrans = finder.castView(view, R.id.iv_head_bg_trans, "field 'ivHeadBgTrans'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow'");
    target.ivArrow = finder.castView(view, R.id.iv_arrow, "field 'ivArrow'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_hotmap_title, "field 'tvHotmapTitle'");
    target.tvHotmapTitle = finder.castView(view, R.id.tv_hotmap_title, "field 'tvHotmapTitle'");
  }

  /**
   * Clears every field that bind set, in the same order.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.tvUserName = null;
    target.tvJob = null;
    target.ivEdit = null;
    target.mapview = null;
    target.ivHead = null;
    target.warpLinearLayout = null;
    target.ivHeadBg = null;
    target.ivGender = null;
    target.llHotMap = null;
    target.llSocialLabel = null;
    target.ivHeadBgTrans = null;
    target.ivArrow = null;
    target.tvTitle = null;
    target.tvHotmapTitle = null;
  }
}

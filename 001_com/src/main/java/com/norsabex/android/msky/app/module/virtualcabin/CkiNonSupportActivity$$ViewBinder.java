/*
 * Connects the activity's view fields to the views in the inflated layout, and later drops those
 * references again. bind looks up each required id through the Finder, casts the view to the
 * field's type and assigns it to the target. For the two radio buttons and the close-tips image,
 * it also attaches a click listener built from this binder and the target. unbind nulls the same
 * nine fields, so the activity no longer holds those views.
 */
package com.norsabex.android.msky.app.module.virtualcabin;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;
import com.braranor.android.lib.common.view.CommonTitleBar;
import com.norsabex.android.msky.view.MyScrollView;

public class CkiNonSupportActivity$$ViewBinder<T extends CkiNonSupportActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes ButterKnife throw when the id is missing from the source, and the
    // quoted text names the field in that error. Renaming a field or id therefore has to be
    // matched with the activity's @Bind annotations.
    view = (View) finder.findRequiredView(source, R.id.common_toolbar, "field 'commonToolbar'");
    target.commonToolbar = (CommonTitleBar) finder.castView(view, R.id.common_toolbar, "field 'commonToolbar'");
    // The description names both the field and onViewClicked because this view both fills a field
    // and gets a click listener.
    view = (View) finder.findRequiredView(source, R.id.bt_down, "field 'btDown' and method 'onViewClicked'");
    target.btDown = (RadioButton) finder.castView(view, R.id.bt_down, "field 'btDown'");
    view.setOnClickListener(
      new BtDownClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.bt_up, "field 'btUp' and method 'onViewClicked'");
    target.btUp = (RadioButton) finder.castView(view, R.id.bt_up, "field 'btUp'");
    view.setOnClickListener(
      new BtUpClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.ll_ud, "field 'llUd'");
    target.llUd = (RadioGroup) finder.castView(view, R.id.ll_ud, "field 'llUd'");
    view = (View) finder.findRequiredView(source, R.id.sv, "field 'sv'");
    target.sv = (CkiSeatViewMagic) finder.castView(view, R.id.sv, "field 'sv'");
    view = (View) finder.findRequiredView(source, R.id.msv, "field 'msv'");
    target.msv = (MyScrollView) finder.castView(view, R.id.msv, "field 'msv'");
    view = (View) finder.findRequiredView(source, R.id.non_close_tips_iv, "field 'nonCloseTipsIv' and method 'onViewClicked'");
    target.nonCloseTipsIv = (ImageView) finder.castView(view, R.id.non_close_tips_iv, "field 'nonCloseTipsIv'");
    view.setOnClickListener(
      new CloseTipsClickListener(this, target)
    );
    view = (View) finder.findRequiredView(source, R.id.non_tips_tv, "field 'nonTipsTv'");
    target.nonTipsTv = (TextView) finder.castView(view, R.id.non_tips_tv, "field 'nonTipsTv'");
    view = (View) finder.findRequiredView(source, R.id.non_tips_rl, "field 'nonTipsRl'");
    target.nonTipsRl = (RelativeLayout) finder.castView(view, R.id.non_tips_rl, "field 'nonTipsRl'");
  }

  /**
   * Must clear every field that bind assigns; a field added to bind but left out here keeps its
   * view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.commonToolbar = null;
    target.btDown = null;
    target.btUp = null;
    target.llUd = null;
    target.sv = null;
    target.msv = null;
    target.nonCloseTipsIv = null;
    target.nonTipsTv = null;
    target.nonTipsRl = null;
  }
}

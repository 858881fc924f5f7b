/*
 * Connects PickUpServiceActivity's annotated fields to their layout views and wires three click
 * handlers. bind looks up each id in source through the Finder, casts the view to the field's type
 * and stores it on the target. The description string names the field in the error raised when a
 * required view is missing or has the wrong type. The select-time row, confirm button and city row
 * get DebouncingOnClickListeners that call jumpSelectTime, jumpDetail and jumpChooseCity. unbind
 * nulls every bound field, so the activity keeps no references to the views afterwards.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

public class PickUpServiceActivity$$ViewBinder<T extends PickUpServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so binding stops with an error at the first id absent from
   * the layout; later fields are not set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.rl_select_time, "field 'mSelectTimeRl' and method 'jumpSelectTime'");
    target.mSelectTimeRl = finder.castView(view, R.id.rl_select_time, "field 'mSelectTimeRl'");
    // The listener is debounced, so rapid repeat taps do not call jumpSelectTime several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.jumpSelectTime();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTopTv'");
    target.mTopTv = finder.castView(view, R.id.tv_top, "field 'mTopTv'");
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'mDepartTv'");
    target.mDepartTv = finder.castView(view, R.id.tv_depart, "field 'mDepartTv'");
    view = finder.findRequiredView(source, R.id.tv_airport, "field 'mDesTv'");
    target.mDesTv = finder.castView(view, R.id.tv_airport, "field 'mDesTv'");
    view = finder.findRequiredView(source, R.id.tv_selected_time, "field 'mSelectedTime'");
    target.mSelectedTime = finder.castView(view, R.id.tv_selected_time, "field 'mSelectedTime'");
    view = finder.findRequiredView(source, R.id.tv_package_position, "field 'mApronTv'");
    target.mApronTv = finder.castView(view, R.id.tv_package_position, "field 'mApronTv'");
    view = finder.findRequiredView(source, R.id.et_contacts, "field 'mContactEt'");
    target.mContactEt = finder.castView(view, R.id.et_contacts, "field 'mContactEt'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.et_phone, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'jumpDetail'");
    target.mConfirmBtn = finder.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.jumpDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.choose_city, "field 'mChooseCity' and method 'jumpChooseCity'");
    target.mChooseCity = finder.castView(view, R.id.choose_city, "field 'mChooseCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // jumpChooseCity takes the clicked view as a parameter, so v is passed straight through.
        target.jumpChooseCity(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'mHindLl'");
    target.mHindLl = finder.castView(view, R.id.ll_hint, "field 'mHindLl'");
    view = finder.findRequiredView(source, R.id.gap_view, "field 'mGapView'");
    // mGapView is declared as a plain View, so it needs no cast.
    target.mGapView = view;
    view = finder.findRequiredView(source, R.id.tv_free_tips, "field 'tvFreeTips'");
    target.tvFreeTips = finder.castView(view, R.id.tv_free_tips, "field 'tvFreeTips'");
  }

  /**
   * Clears the same fields that bind set. The click listeners are not removed and stay attached to
   * the views.
   */
  @Override public void unbind(T target) {
    target.tvDistance = null;
    target.mSelectTimeRl = null;
    target.mTopTv = null;
    target.mDepartTv = null;
    target.mDesTv = null;
    target.mSelectedTime = null;
    target.mApronTv = null;
    target.mContactEt = null;
    target.mPhoneEt = null;
    target.mConfirmBtn = null;
    target.mChooseCity = null;
    target.mHindLl = null;
    target.mGapView = null;
    target.tvFreeTips = null;
  }
}

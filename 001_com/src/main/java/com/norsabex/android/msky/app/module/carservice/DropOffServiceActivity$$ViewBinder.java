/*
 * Binds the drop-off screen's views and click handlers to the activity. bind finds each required
 * view by resource id in the source, casts it to the target field's type and stores it on the
 * target. For the confirm button, the time row and the city chooser, it also installs a click
 * listener that calls the matching activity method. unbind sets the same view fields back to null.
 * The listeners stay on the views.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class DropOffServiceActivity$$ViewBinder<T extends com.norsabex.android.msky.app.module.carservice.DropOffServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the inflated
    // layout, so every binding in this method is mandatory.
    view = finder.findRequiredView(source, R.id.tv_top, "field 'mTopTv'");
    target.mTopTv = finder.castView(view, R.id.tv_top, "field 'mTopTv'");
    view = finder.findRequiredView(source, R.id.tv_depart, "field 'mDepartTv'");
    target.mDepartTv = finder.castView(view, R.id.tv_depart, "field 'mDepartTv'");
    view = finder.findRequiredView(source, R.id.tv_airport, "field 'mDesTv'");
    target.mDesTv = finder.castView(view, R.id.tv_airport, "field 'mDesTv'");
    view = finder.findRequiredView(source, R.id.tv_selected_time, "field 'mSelectedTime'");
    target.mSelectedTime = finder.castView(view, R.id.tv_selected_time, "field 'mSelectedTime'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'mDisTv'");
    target.mDisTv = finder.castView(view, R.id.tv_distance, "field 'mDisTv'");
    view = finder.findRequiredView(source, R.id.tv_package_position, "field 'mApronTv'");
    target.mApronTv = finder.castView(view, R.id.tv_package_position, "field 'mApronTv'");
    view = finder.findRequiredView(source, R.id.et_contacts, "field 'mContactEt'");
    target.mContactEt = finder.castView(view, R.id.et_contacts, "field 'mContactEt'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.et_phone, "field 'mPhoneEt'");
    // One lookup serves two bindings here, which is why the description names both the field and
    // the method. The cast fills the field, and the same view then gets the click listener.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mConfirmBtn' and method 'jumpDetail'");
    target.mConfirmBtn = finder.castView(view, R.id.btn_confirm, "field 'mConfirmBtn'");
    // DebouncingOnClickListener ignores repeat taps that arrive while an earlier click is still
    // being dispatched, so a quick double tap calls jumpDetail once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.jumpDetail();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_select_time, "field 'rlSelectTime' and method 'jumpSelectTime'");
    target.rlSelectTime = finder.castView(view, R.id.rl_select_time, "field 'rlSelectTime'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.jumpSelectTime();
        }
      });
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.ll_hint, "field 'mHindLl'");
    target.mHindLl = finder.castView(view, R.id.ll_hint, "field 'mHindLl'");
    // mGapView is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.gap_view, "field 'mGapView'");
    target.mGapView = view;
    // choose_city is bound only for its click and no field holds it. The clicked view is passed
    // through to jumpChooseCity.
    view = finder.findRequiredView(source, R.id.choose_city, "method 'jumpChooseCity'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.jumpChooseCity(p0);
        }
      });
  }

  /**
   * Clears only the fields set in bind. choose_city has no field, so nothing is cleared for it.
   */
  @Override public void unbind(T target) {
    target.mTopTv = null;
    target.mDepartTv = null;
    target.mDesTv = null;
    target.mSelectedTime = null;
    target.mDisTv = null;
    target.mApronTv = null;
    target.mContactEt = null;
    target.mPhoneEt = null;
    target.mConfirmBtn = null;
    target.rlSelectTime = null;
    target.ll = null;
    target.scrollview = null;
    target.mHindLl = null;
    target.mGapView = null;
  }
}

/*
 * Binds sixteen view fields of CarRelatedAccountActivity to their layout views through
 * ButterKnife's Finder, and clears them again. bind looks up each id with findRequiredView and
 * casts it with castView. The voucher row and the confirm button also get click listeners that
 * forward to the activity's onClick. unbind nulls every field that bind set.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;

import com.norsabex.android.msky.app.R;

public class CarRelatedAccountActivity$$ViewBinder<T extends CarRelatedAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.common_toolbar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.common_toolbar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.tv_business_title, "field 'mTvBusinessTitle'");
    target.mTvBusinessTitle = finder.castView(view, R.id.tv_business_title, "field 'mTvBusinessTitle'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
    target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
    view = finder.findRequiredView(source, R.id.tv_business_content, "field 'mTvBusinessContent'");
    target.mTvBusinessContent = finder.castView(view, R.id.tv_business_content, "field 'mTvBusinessContent'");
    view = finder.findRequiredView(source, R.id.tv_voucher, "field 'mTvVoucher'");
    target.mTvVoucher = finder.castView(view, R.id.tv_voucher, "field 'mTvVoucher'");
    view = finder.findRequiredView(source, R.id.tv_est_title, "field 'mTvEstTitle'");
    target.mTvEstTitle = finder.castView(view, R.id.tv_est_title, "field 'mTvEstTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
    target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'mTvInfo'");
    target.mTvInfo = finder.castView(view, R.id.tv_info, "field 'mTvInfo'");
    view = finder.findRequiredView(source, R.id.tv_business_title2, "field 'mTvBusinessTitle2'");
    target.mTvBusinessTitle2 = finder.castView(view, R.id.tv_business_title2, "field 'mTvBusinessTitle2'");
    view = finder.findRequiredView(source, R.id.tv_business_content2, "field 'mTvBusinessContent2'");
    target.mTvBusinessContent2 = finder.castView(view, R.id.tv_business_content2, "field 'mTvBusinessContent2'");
    // The same view is used for the field and for the click listener. The cast only serves the
    // field assignment, and the listener is set on the uncast view.
    view = finder.findRequiredView(source, R.id.rl_voucher, "field 'mRlVoucher' and method 'onClick'");
    target.mRlVoucher = finder.castView(view, R.id.rl_voucher, "field 'mRlVoucher'");
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap runs onClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Both listeners send the clicked view to the same target.onClick, which tells the two
          // apart by view id.
          target.onClick(p0);
        }
      });
    // The confirm button is wired in the same way as the voucher row. Its click goes to the same
    // onClick, where it starts the order submission.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
    target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_business, "field 'mIvBusiness'");
    target.mIvBusiness = finder.castView(view, R.id.iv_business, "field 'mIvBusiness'");
    view = finder.findRequiredView(source, R.id.iv_voucher, "field 'mIvVoucher'");
    target.mIvVoucher = finder.castView(view, R.id.iv_voucher, "field 'mIvVoucher'");
    view = finder.findRequiredView(source, R.id.account_list_rl, "field 'mAccountListRl'");
    target.mAccountListRl = finder.castView(view, R.id.account_list_rl, "field 'mAccountListRl'");
    view = finder.findRequiredView(source, R.id.tv_voucher_num, "field 'mTvVoucherNum'");
    target.mTvVoucherNum = finder.castView(view, R.id.tv_voucher_num, "field 'mTvVoucherNum'");
  }

  /**
   * Only the fields are cleared. The click listeners set in bind stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.mTvBusinessTitle = null;
    target.mTvBalance = null;
    target.mTvBusinessContent = null;
    target.mTvVoucher = null;
    target.mTvEstTitle = null;
    target.mTvPrice = null;
    target.mTvInfo = null;
    target.mTvBusinessTitle2 = null;
    target.mTvBusinessContent2 = null;
    target.mRlVoucher = null;
    target.mBtnConfirm = null;
    target.mIvBusiness = null;
    target.mIvVoucher = null;
    target.mAccountListRl = null;
    target.mTvVoucherNum = null;
  }
}

/*
 * Binds the confirm-order screen's layout views into the activity's fields and wires click
 * handling. bind looks up each required view by id, casts it to the type of the field it fills,
 * and stores it on the target. For the views whose description string also names 'onClick', bind
 * attaches a debouncing listener that forwards the clicked view to target.onClick. unbind later
 * sets every field that bind assigned back to null. bind must run after the activity's content
 * view has been set, or the required lookups fail.
 */
package com.norsabex.android.msky.app.module.carservice;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norsabex.android.msky.app.R;

/**
 * T is bounded to CarOrderConfirmActivity so the generated code can write the activity's
 * package-visible fields directly and call its onClick.
 */
public class CarOrderConfirmActivity$$ViewBinder<T extends CarOrderConfirmActivity> implements ButterKnife.ViewBinder<T>
{

	/**
	 * Runs the lookups in a fixed order and reuses one local view variable for all of them. The
	 * quoted description string only labels the failure when a view id is missing or the view
	 * cannot be cast to the field's type.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder,
			final T target,
			Object source)
	{

		View view;
		// findRequiredView fails at bind time, not later, when the id is absent from the source,
		// so a layout change that drops one of these ids surfaces as soon as the screen opens.
		view = finder.findRequiredView(source, R.id.common_toolbar, "field 'mCommonToolbar'");
		target.mCommonToolbar = finder.castView(view, R.id.common_toolbar, "field 'mCommonToolbar'");
		view = finder.findRequiredView(source, R.id.tv_business_title, "field 'mTvBusinessTitle'");
		target.mTvBusinessTitle = finder.castView(view, R.id.tv_business_title, "field 'mTvBusinessTitle'");
		view = finder.findRequiredView(source, R.id.tv_business_content, "field 'mTvBusinessContent'");
		target.mTvBusinessContent = finder.castView(view, R.id.tv_business_content, "field 'mTvBusinessContent'");
		view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
		target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
		view = finder.findRequiredView(source, R.id.tv_balance, "field 'mTvBalance'");
		target.mTvBalance = finder.castView(view, R.id.tv_balance, "field 'mTvBalance'");
		// The description names both the field and the method because this view gets a field
		// assignment and also a click listener in the steps that follow.
		view = finder.findRequiredView(source, R.id.tv_button, "field 'mTvButton' and method 'onClick'");
		target.mTvButton = finder.castView(view, R.id.tv_button, "field 'mTvButton'");
		// ButterKnife's DebouncingOnClickListener suppresses rapid repeated clicks, so a double
		// tap on this view reaches onClick once, and the activity then branches on the view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_type_title, "field 'mTvTypeTitle'");
		target.mTvTypeTitle = finder.castView(view, R.id.tv_type_title, "field 'mTvTypeTitle'");
		view = finder.findRequiredView(source, R.id.ll_car_gallery, "field 'mLlCarGallery'");
		target.mLlCarGallery = finder.castView(view, R.id.ll_car_gallery, "field 'mLlCarGallery'");
		view = finder.findRequiredView(source, R.id.hsv_car_type, "field 'mHsvCarType'");
		target.mHsvCarType = finder.castView(view, R.id.hsv_car_type, "field 'mHsvCarType'");
		view = finder.findRequiredView(source, R.id.tv_cur_cartype, "field 'mTvCurCartype'");
		target.mTvCurCartype = finder.castView(view, R.id.tv_cur_cartype, "field 'mTvCurCartype'");
		view = finder.findRequiredView(source, R.id.iv_voucher, "field 'mIvVoucher'");
		target.mIvVoucher = finder.castView(view, R.id.iv_voucher, "field 'mIvVoucher'");
		view = finder.findRequiredView(source, R.id.tv_voucher, "field 'mTvVoucher'");
		target.mTvVoucher = finder.castView(view, R.id.tv_voucher, "field 'mTvVoucher'");
		// Same pattern as the tv_button binding: field assignment plus a debounced forward to the
		// shared onClick.
		view = finder.findRequiredView(source, R.id.rl_voucher, "field 'mRlVoucher' and method 'onClick'");
		target.mRlVoucher = finder.castView(view, R.id.rl_voucher, "field 'mRlVoucher'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign'");
		target.mTvSign = finder.castView(view, R.id.tv_sign, "field 'mTvSign'");
		view = finder.findRequiredView(source, R.id.tv_price, "field 'mTvPrice'");
		target.mTvPrice = finder.castView(view, R.id.tv_price, "field 'mTvPrice'");
		view = finder.findRequiredView(source, R.id.tv_price_info, "field 'mTvPriceInfo'");
		target.mTvPriceInfo = finder.castView(view, R.id.tv_price_info, "field 'mTvPriceInfo'");
		view = finder.findRequiredView(source, R.id.tv_discount_info, "field 'mTvDiscountInfo'");
		target.mTvDiscountInfo = finder.castView(view, R.id.tv_discount_info, "field 'mTvDiscountInfo'");
		view = finder.findRequiredView(source, R.id.rl_price_detail, "field 'mRlPriceDetail' and method 'onClick'");
		target.mRlPriceDetail = finder.castView(view, R.id.rl_price_detail, "field 'mRlPriceDetail'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The confirm button is one of the five views (tv_button, rl_voucher, rl_price_detail,
		// btn_confirm, rl_title) whose clicks are routed to target.onClick.
		view = finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onClick'");
		target.mBtnConfirm = finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_agent_logo, "field 'mIvAgentLogo'");
		target.mIvAgentLogo = finder.castView(view, R.id.iv_agent_logo, "field 'mIvAgentLogo'");
		view = finder.findRequiredView(source, R.id.rl_account, "field 'mRlAccount'");
		target.mRlAccount = finder.castView(view, R.id.rl_account, "field 'mRlAccount'");
		view = finder.findRequiredView(source, R.id.tv_dept_time, "field 'mTvDeptTime'");
		target.mTvDeptTime = finder.castView(view, R.id.tv_dept_time, "field 'mTvDeptTime'");
		view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvAddress'");
		target.mTvAddress = finder.castView(view, R.id.tv_address, "field 'mTvAddress'");
		view = finder.findRequiredView(source, R.id.tv_passenger, "field 'mTvPassenger'");
		target.mTvPassenger = finder.castView(view, R.id.tv_passenger, "field 'mTvPassenger'");
		view = finder.findRequiredView(source, R.id.iv_car, "field 'mIvCar'");
		target.mIvCar = finder.castView(view, R.id.iv_car, "field 'mIvCar'");
		view = finder.findRequiredView(source, R.id.tv_voucher_num, "field 'mTvVoucherNum'");
		target.mTvVoucherNum = finder.castView(view, R.id.tv_voucher_num, "field 'mTvVoucherNum'");
		view = finder.findRequiredView(source, R.id.tv_user_phonenum, "field 'tvUserPhonenum'");
		target.tvUserPhonenum = finder.castView(view, R.id.tv_user_phonenum, "field 'tvUserPhonenum'");
		// rl_title is the last view given a click listener; the lookup after it only assigns a
		// field.
		view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle' and method 'onClick'");
		target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.iv_phone_arrow, "field 'ivPhoneArrow'");
		target.ivPhoneArrow = finder.castView(view, R.id.iv_phone_arrow, "field 'ivPhoneArrow'");
	}

	/**
	 * Clears the view references so the activity no longer holds them after unbinding. The click
	 * listeners set in bind are not removed here; they stay on the views themselves.
	 */
	@Override
	public void unbind(T target)
	{

		target.mCommonToolbar = null;
		target.mTvBusinessTitle = null;
		target.mTvBusinessContent = null;
		target.mTvAccount = null;
		target.mTvBalance = null;
		target.mTvButton = null;
		target.mTvTypeTitle = null;
		target.mLlCarGallery = null;
		target.mHsvCarType = null;
		target.mTvCurCartype = null;
		target.mIvVoucher = null;
		target.mTvVoucher = null;
		target.mRlVoucher = null;
		target.mTvSign = null;
		target.mTvPrice = null;
		target.mTvPriceInfo = null;
		target.mTvDiscountInfo = null;
		target.mRlPriceDetail = null;
		target.mBtnConfirm = null;
		target.mIvAgentLogo = null;
		target.mRlAccount = null;
		target.mTvDeptTime = null;
		target.mTvAddress = null;
		target.mTvPassenger = null;
		target.mIvCar = null;
		target.mTvVoucherNum = null;
		target.tvUserPhonenum = null;
		target.rlTitle = null;
		target.ivPhoneArrow = null;
	}
}

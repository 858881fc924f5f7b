/*
 * A view contract for a voucher selection screen. Callers read the expiry and price text, the
 * agent VoucherInfo, and the coupon code and name from the view, then send fetched voucher detail
 * back through showVoucherDetail.
 */
package com.norsabex.android.msky.carservice.view;

import android.app.Activity;

import com.norsabex.android.msky.carservice.s2c.S2cGrainCoupons;
import com.norsabex.android.msky.carservice.s2c.VoucherInfo;

public interface VoucherSelectView extends CarServiceBaseView{
	/**
	 * 返回当前Activity对象
	 */
	Activity getActivity();
	
	
	/**
	 * 获取有效期String 
	 */
	String getExpireText();
	
	/**
	 * 获取金额String
	 */
	String getPriceText();

	/**
	 * 展示代金券详情
	 * @param voucherDetail
	 */
	void showVoucherDetail(S2cGrainCoupons.VoucherDetailBean voucherDetail);

	/**
	 * 获取代理商代金券信息
	 */
	VoucherInfo getVoucherInfo();

	/**
	 * 获取代金券Code
	 */
	String getCouponCode();

	/**
	 * 获取代金券名称
	 */
	String getCouponName();
}

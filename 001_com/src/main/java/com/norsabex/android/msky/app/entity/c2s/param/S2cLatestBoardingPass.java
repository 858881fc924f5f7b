package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 这是一个bean类。是Server to Client form.
 * 
 * @see S2cParamInf
 */
public class S2cLatestBoardingPass implements S2cParamInf {

	// 票号
	private String tkNo;

	/**
	 * coupon is a string kept alongside tkNo. Neither field is validated, and both are null when
	 * not set.
	 */
	private String coupon;

	/**
	 * @return the tkNo
	 */
	public String getTkNo() {
		return tkNo;
	}

	/**
	 * @param tkNo
	 *            the tkNo to set
	 */
	public void setTkNo(String tkNo) {
		this.tkNo = tkNo;
	}

	/**
	 * @return the coupon
	 */
	public String getCoupon() {
		return coupon;
	}

	/**
	 * @param coupon
	 *            the coupon to set
	 */
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

}

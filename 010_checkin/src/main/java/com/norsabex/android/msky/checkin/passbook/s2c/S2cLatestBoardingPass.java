/*
 * Holds one boarding-pass key as two strings, tkNo and coupon, with plain accessors;
 * S2cLatestBoardingPassInfo keeps a list of these.
 */
package com.norsabex.android.msky.checkin.passbook.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cLatestBoardingPass implements S2cParamInf {

	private String tkNo;
	
    private String coupon;

	public String getTkNo() {
		return tkNo;
	}

	public void setTkNo(String tkNo) {
		this.tkNo = tkNo;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
    
}

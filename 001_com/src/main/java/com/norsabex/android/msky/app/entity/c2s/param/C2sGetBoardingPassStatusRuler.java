/*
 * Request parameters holding coupon, status and ticket number strings, written through setters
 * only; the class declares no getters.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetBoardingPassStatusRuler implements C2sParamInf {
	private String coupon;
	private String status;
	private String tktNo;

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

}

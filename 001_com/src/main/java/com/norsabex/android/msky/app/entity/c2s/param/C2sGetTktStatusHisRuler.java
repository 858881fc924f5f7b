/*
 * Request parameters for ticket status history, identified by a ticket number and a coupon, both
 * strings with plain getters and setters.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetTktStatusHisRuler implements C2sParamInf {
	private String tktNo;

	private String coupon;

	public String getTktNo() {
		return tktNo;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
}

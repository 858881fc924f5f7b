/*
 * Parameter object identifying a boarding pass by tktNo and coupon, together with a source code.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sBoardingPass implements C2sParamInf {
	private static final long serialVersionUID = -7918575315069587294L;
	private String coupon;
	/**
	 * source is a primitive int, so it is 0 when never set.
	 */
	private int source;
	private String tktNo;

	public String getCoupon() {
		return coupon;
	}

	public int getSource() {
		return source;
	}

	public String getTktNo() {
		return tktNo;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
}

/*
 * Carries a ticket number plus coupon and source strings for fetching a Passbook. Every value is
 * an opaque string, stored as set.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 获取Passbook
 *
 */
public class C2sGetPassbook implements C2sParamInf {
	private static final long serialVersionUID = 8992373934389244986L;
	/**
	 * Like tktNo, coupon and source are copied in and out without change or validation.
	 */
	private String coupon;
	private String source;
	/**
	 * 票号
	 */
	private String tktNo;
	
	
	
	public String getCoupon() {
		return coupon;
	}
	public String getSource() {
		return source;
	}
	public String getTktNo() {
		return tktNo;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
}

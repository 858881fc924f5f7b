/*
 * Response telling whether a tool is supported for one ticket segment. isSupport is 1 when
 * supported and 0 when not, reasonOfNotSupport gives the reason, and tktNo with coupon identifies
 * the segment.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 工具接口返回类
 *
 */
public class S2cGetTravelAtfSupport implements S2cParamInf {

	private static final long serialVersionUID = 1L;
	/*
	 * 0 表示不支持,1表示支持
	 */
	private int isSupport;

	/*
	 * 不支持原因
	 */
	private String reasonOfNotSupport;
	/**
	 * 电子票号
	 */
	private String tktNo;
	/**
	 * 航段号
	 */
	private String coupon;

	/**
	 * Returns the raw int; only 0 and 1 have a documented meaning, so compare against them
	 * explicitly.
	 */
	public int getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(int isSupport) {
		this.isSupport = isSupport;
	}

	public String getReasonOfNotSupport() {
		return reasonOfNotSupport;
	}

	public void setReasonOfNotSupport(String reasonOfNotSupport) {
		this.reasonOfNotSupport = reasonOfNotSupport;
	}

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

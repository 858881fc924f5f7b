/*
 * Carries the seat-selection support check for one ticket. It holds a support flag, the reason
 * support is refused, coupon text and the ticket number.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 是否支持选座
 */
public class S2cGetTravelAtfSupport implements S2cParamInf{


	private static final long serialVersionUID = 1L;
	private String coupon;//优惠券信息
	/**
	 * Kept as an int. A reply that omits it leaves 0, and no mapping to true or false is made
	 * here.
	 */
	private int isSupport;//是否支持选座
	private String reasonOfNotSupport;//不支持的原因
	private String tktNo;//票号
	
	
	
	public String getCoupon() {
		return coupon;
	}
	public int getIsSupport() {
		return isSupport;
	}
	public String getReasonOfNotSupport() {
		return reasonOfNotSupport;
	}
	public String getTktNo() {
		return tktNo;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setIsSupport(int isSupport) {
		this.isSupport = isSupport;
	}
	public void setReasonOfNotSupport(String reasonOfNotSupport) {
		this.reasonOfNotSupport = reasonOfNotSupport;
	}
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
	
	
}

/*
 * Holds ticket lookup values: ticket number, coupon, flight date, ticket status and an email
 * address. Each is a String set and read through its own accessor pair.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sTravelAtf implements C2sParamInf  {

	/**
	 * A serialVersionUID of 1 is still a fixed version; changing it stops Java serialization from
	 * reading back instances stored with this value.
	 */
	private static final long serialVersionUID = 1L;
	private String coupon;//券号
	private String flightDate;//航班日期
	private String tktNo;//票号
	private String email;//email地址
	private String tktStatus;//客票状态
	
	public String getCoupon() {
		return coupon;
	}
	public String getEmail() {
		return email;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public String getTktNo() {
		return tktNo;
	}
	public String getTktStatus() {
		return tktStatus;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}
	
	
}

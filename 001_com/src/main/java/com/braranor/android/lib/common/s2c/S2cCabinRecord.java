/*
 * Describes one cabin record: ticket, coupon, passenger, flight, airport codes and seat data.
 * Identity rests on only three fields: equals and hashCode both compare coupon, passengerName and
 * tktNo, so two records that differ only in seats or flight still count as the same. Every other
 * field is a plain value with its own getter and setter.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 舱位记录PD_CAB_RECORD
 * 
 */
public class S2cCabinRecord implements S2cParamInf{
	private String coupon;
	private String tktNo;
	private String checkinId;
	private String tktStatus;
	private String passengerName;
	/**
	 * Kept as a boolean, while isForeign below is a separate text field; the two are not synced.
	 */
	private boolean isForeignAirline;
	/**
	 * selectedSeatNum, paSeatNum and seatNo are three independent seat values, and none of them
	 * takes part in equality.
	 */
	private String selectedSeatNum;//显示值
	private String paSeatNum;//订票座位号
	
	private String flightNum;
	private String deptCode;//起飞机场三字码
	private String destCode;//抵达机场三字码
	private String seatNo;//登机座位号

	/**
	 * tktNum is distinct from tktNo, and only tktNo counts in equals and hashCode; the same split
	 * holds for flightNum and flightNo.
	 */
	private String tktNum;
	private String isForeign;
	private String flightDate;
	private String isSupportBoardingPass;
	private String flightNo;
	public String getTktStatus() {
		return tktStatus;
	}
	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}
	public String getCoupon() {
		return coupon;
	}
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}
	public String getPassengerName() {
		return passengerName;
	}
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}
	public String getSelectedSeatNum() {
		return selectedSeatNum;
	}
	public void setSelectedSeatNum(String selectedSeatNum) {
		this.selectedSeatNum = selectedSeatNum;
	}
	public String getTktNo() {
		return tktNo;
	}
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}
	/**
	 * Compares coupon, passengerName and tktNo, treating two nulls as equal. The getClass check
	 * means a subclass instance never equals a base instance. Example: records with the same
	 * coupon, name and ticket but seats "12A" and "30C" are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		S2cCabinRecord that = (S2cCabinRecord) o;

		if (coupon != null ? !coupon.equals(that.coupon) : that.coupon != null) return false;
		if (passengerName != null ? !passengerName.equals(that.passengerName) : that.passengerName != null)
			return false;
		if (tktNo != null ? !tktNo.equals(that.tktNo) : that.tktNo != null) return false;

		return true;
	}

	/**
	 * Built from the same three fields as equals, so equal records always hash alike. Example:
	 * coupon "1" (hash 49) with the other two null gives 49, then 31*49 = 1519, then 31*1519 =
	 * 47089; with all three null the result is 0.
	 */
	@Override
	public int hashCode() {
		int result = coupon != null ? coupon.hashCode() : 0;
		result = 31 * result + (passengerName != null ? passengerName.hashCode() : 0);
		result = 31 * result + (tktNo != null ? tktNo.hashCode() : 0);
		return result;
	}
	
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}
	
	public String getDestCode() {
		return destCode;
	}
	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
	
	public String getFlightDate() {
		return flightDate;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public String getFlightNo() {
		return flightNo;
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	
	public String getIsForeign() {
		return isForeign;
	}
	public void setIsForeign(String isForeign) {
		this.isForeign = isForeign;
	}
	
	public String getSeatNo() {
		return seatNo;
	}
	public void setSeatNo(String seatNo) {
		this.seatNo = seatNo;
	}
	public String getPaSeatNum() {
		return paSeatNum;
	}
	public void setPaSeatNum(String paSeatNum) {
		this.paSeatNum = paSeatNum;
	}
	public String getFlightNum() {
		return flightNum;
	}
	public void setFlightNum(String flightNum) {
		this.flightNum = flightNum;
	}
	public String getTktNum() {
		return tktNum;
	}
	public void setTktNum(String tktNum) {
		this.tktNum = tktNum;
	}
	public String getIsSupportBoardingPass() {
		return isSupportBoardingPass;
	}
	public void setIsSupportBoardingPass(String isSupportBoardingPass) {
		this.isSupportBoardingPass = isSupportBoardingPass;
	}
	public boolean isForeignAirline() {
		return isForeignAirline;
	}
	/**
	 * The setter name drops the "is" prefix, so it pairs with isForeignAirline() as a boolean
	 * property.
	 */
	public void setForeignAirline(boolean isForeignAirline) {
		this.isForeignAirline = isForeignAirline;
	}
	public String getCheckinId() {
		return checkinId;
	}
	public void setCheckinId(String checkinId) {
		this.checkinId = checkinId;
	}
	
}

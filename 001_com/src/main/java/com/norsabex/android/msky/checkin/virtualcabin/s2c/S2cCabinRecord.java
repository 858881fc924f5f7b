package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * ClassName: S2cCabinRecord
 * 
 *  
 */
public class S2cCabinRecord implements S2cParamInf {
	/**
	 * One entry of S2cGetCabinSeatMap.peerList. Every field is a string and stays null until set.
	 */
	private String	coupon;
	private String	passengerName;
	private String	selectedSeatNum;
	private String	tktNo;
	/**
	 * Raw status text. No value is checked or mapped here.
	 */
	private String	tktStatus;

	public String getTktStatus() {
		return tktStatus;
	}

	public void setTktStatus(String tktStatus) {
		this.tktStatus = tktStatus;
	}

	/**
	 * @return the coupon
	 */
	public String getCoupon() {
		return coupon;
	}

	/**
	 * @param coupon the coupon to set
	 */
	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	/**
	 * @return the passengerName
	 */
	public String getPassengerName() {
		return passengerName;
	}

	/**
	 * @param passengerName the passengerName to set
	 */
	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	/**
	 * @return the selectedSeatNum
	 */
	public String getSelectedSeatNum() {
		return selectedSeatNum;
	}

	/**
	 * @param selectedSeatNum the selectedSeatNum to set
	 */
	public void setSelectedSeatNum(String selectedSeatNum) {
		this.selectedSeatNum = selectedSeatNum;
	}

	/**
	 * @return the tktNo
	 */
	public String getTktNo() {
		return tktNo;
	}

	/**
	 * @param tktNo the tktNo to set
	 */
	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

}

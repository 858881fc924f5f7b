/*
 * Holds seven string fields, tktNo, cabin, deptCode, destCode, flightDate, flightNo and checkInId,
 * filled through setters and read back through matching getters. Each setter stores its argument
 * as is, with no trimming, format check or null handling. A field never set stays null.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetInternetRecordCabinSeatMap implements C2sParamInf {
	private String tktNo;
	private String cabin;
	private String destCode;
	/**
	 * deptCode and destCode are separate fields, so swapping the two setter calls swaps the two
	 * ends of the route with nothing here to notice.
	 */
	private String deptCode;

	private String flightDate;   	 // 航班日期
	private String flightNo;
	private String checkInId;

	public void setTktNo(String tktNo) {
		this.tktNo = tktNo;
	}

	public void setCabin(String cabin) {
		this.cabin = cabin;
	}
	public String getTktNo() {
		return tktNo;
	}
	public String getCabin() {
		return cabin;
	}

	public String getDestCode() {
		return destCode;
	}
	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}
	public String getDeptCode() {
		return deptCode;
	}
	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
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
	public String getCheckInId() {
		return checkInId;
	}
	public void setCheckInId(String checkInId) {
		this.checkInId = checkInId;
	}
}

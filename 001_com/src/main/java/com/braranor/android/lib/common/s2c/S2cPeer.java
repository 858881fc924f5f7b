/*
 * Holds one peer's reservedSeatNum, certNo, S2cPassengerInfo and choose-seat status with errCode
 * and errMsg. Only certNo has a setter, and there is no constructor, so the other fields stay null
 * or 0 unless filled by reflection.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cPeer implements S2cParamInf {
	
	private String reservedSeatNum;
	private String certNo;
	private S2cPassengerInfo  passengerInfo;
	/**
	 * A boxed Integer, so it may be null, and unboxing it to an int then throws.
	 */
	private Integer isAllowedChooseSeatNew;
	private String reasonOfNotAllowedChoose;
	private long   errCode;
	private String errMsg;
	public S2cPassengerInfo getPassengerInfo() {
		return passengerInfo;
	}

	public Integer getIsAllowedChooseSeatNew() {
		return isAllowedChooseSeatNew;
	}

	public String getReasonOfNotAllowedChoose() {
		return reasonOfNotAllowedChoose;
	}

	public long getErrCode() {
		return errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}


	public String getCertNo() {
		return certNo;
	}

	public void setCertNo(String certNo) {
		this.certNo = certNo;
	}

	public String getReservedSeatNum() {
		return reservedSeatNum;
	}
	
	
	
}

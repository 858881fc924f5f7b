/*
 * Request parameter carrying an airline code and an integer check-in flag, set and read through
 * plain accessors.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sBoarding implements C2sParamInf {
	private static final long serialVersionUID = 3102314872617024069L;
	
	private String airlineCode;
	
	/**
	 * Plain int with no range check; it is 0 until set.
	 */
	private int isCheckIn;

	public int getIsCheckIn() {
		return isCheckIn;
	}

	public void setIsCheckIn(int isCheckIn) {
		this.isCheckIn = isCheckIn;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

}

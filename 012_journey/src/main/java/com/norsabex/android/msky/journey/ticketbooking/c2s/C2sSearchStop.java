/*
 * Carries the request parameters for a flight-stop lookup: a flight number and a departure day,
 * both held as plain strings with no format checking.
 */
package com.norsabex.android.msky.journey.ticketbooking.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sSearchStop implements C2sParamInf {
	private static final long serialVersionUID = 1L;

	/** 航班号 */
	private String flyno;
	/** 起飞日 */
	private String flydate;

	public String getFlyno() {
		return flyno;
	}

	public void setFlyno(String flyno) {
		this.flyno = flyno;
	}

	public String getFlydate() {
		return flydate;
	}

	public void setFlydate(String flydate) {
		this.flydate = flydate;
	}
}

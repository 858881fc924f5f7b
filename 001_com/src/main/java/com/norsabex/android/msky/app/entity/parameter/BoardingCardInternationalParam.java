/*
 * Holds a single check-in identifier string with a plain getter and setter.
 */
package com.norsabex.android.msky.app.entity.parameter;

public class BoardingCardInternationalParam {
	private String 		  checkinId;

	public String getCheckinId() {
		return checkinId;
	}

	public void setCheckinId(String checkinId) {
		this.checkinId = checkinId;
	}
	

}

/*
 * Read-only text and image URL pair with no setters or constructor.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

public class SeatProfile {
	private String text;
	private String imgUrl;

	public String getText() {
		return text;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}

/*
 * Holds one flight number, starting as "" so it reads non-null until setFlyCode(null) is called.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

public class S2cFlyCode {
	
	private String flyCode = "";   // 航班号
	
	public String getFlyCode() {
		return flyCode;
	}
	
	public void setFlyCode(String flyCode) {
		this.flyCode = flyCode;
	}

}

/*
 * Holds the pwalkid and pwalklatlon strings of a single record, as held in the pwalkarray of
 * S2cMapBarBusBigCitySub; both start as "" and the setters store any value unchecked.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cMapBarBusBigCityWalkSub implements Serializable {

	private static final long serialVersionUID = 1L;

	private String pwalkid     = "";
	
	private String pwalklatlon = "";

	public String getPwalkid() {
		return pwalkid;
	}

	public void setPwalkid(String pwalkid) {
		this.pwalkid = pwalkid;
	}

	public String getPwalklatlon() {
		return pwalklatlon;
	}

	public void setPwalklatlon(String pwalklatlon) {
		this.pwalklatlon = pwalklatlon;
	}
	
}

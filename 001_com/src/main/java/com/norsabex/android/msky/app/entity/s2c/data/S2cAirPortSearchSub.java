/*
 * One airport entry pairing a name with its three-letter code. Both default to "" and are set
 * independently, so nothing ties a name to a matching code.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cAirPortSearchSub implements  Serializable{

	private static final long serialVersionUID = -666551212441917592L;
	
	private String pairportname = "";//机场名称
	private String paircode = "";//机场三字码
	
	public String getPairportname() {
		return pairportname;
	}
	public void setPairportname(String pairportname) {
		this.pairportname = pairportname;
	}
	public String getPaircode() {
		return paircode;
	}
	public void setPaircode(String paircode) {
		this.paircode = paircode;
	}
	
	
}

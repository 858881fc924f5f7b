/*
 * Holds the pvehicleid and pvehiclelatlon strings of a single record, as held in the pvehiclearray
 * of S2cMapBarBusBigCitySub.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

public class S2cMapBarBusBigCityVehicleSub implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Both fields start as "" and accept whatever string is set, null included, since the setters
	 * do no check.
	 */
	private String pvehicleid     = "";
	
	private String pvehiclelatlon = "";

	public String getPvehicleid() {
		return pvehicleid;
	}

	public void setPvehicleid(String pvehicleid) {
		this.pvehicleid = pvehicleid;
	}

	public String getPvehiclelatlon() {
		return pvehiclelatlon;
	}

	public void setPvehiclelatlon(String pvehiclelatlon) {
		this.pvehiclelatlon = pvehiclelatlon;
	}
	
}

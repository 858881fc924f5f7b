package com.norsabex.android.msky.app.entity.s2c.data;

import java.io.Serializable;

/**
 * A point of a public transport plan (S2cMapBarBusBigCitySub.ppointarray): its id and position
 * ("lat,lon" text), as the plan's walking and riding parts hold theirs.
 */
public class S2cMapBarBusBigCityPointSub implements Serializable {

	private static final long serialVersionUID = 1L;

	private String ppointid = "";
	private String ppointlatlon = "";

	public String getPpointid() {
		return ppointid;
	}

	public void setPpointid(String ppointid) {
		this.ppointid = ppointid;
	}

	public String getPpointlatlon() {
		return ppointlatlon;
	}

	public void setPpointlatlon(String ppointlatlon) {
		this.ppointlatlon = ppointlatlon;
	}
}

package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 机场坐标: the airport's map position (px, py) and the map scale to show it at, as text.
 */
public class S2cAirportxy implements S2cParamInf {

	private static final long serialVersionUID = 1L;

	private String px = "";

	private String py = "";

	private String pscale = "";

	public String getPx() {
		return px;
	}

	public String getPy() {
		return py;
	}

	public String getPscale() {
		return pscale;
	}
}

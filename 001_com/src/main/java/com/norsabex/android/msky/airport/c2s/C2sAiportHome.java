package com.norsabex.android.msky.airport.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request body that carries the airport code for the home-page request; loadCityData fills it from
 * the stored city code.
 */
public class C2sAiportHome implements C2sParamInf{
    private String airPort;

	public String getAirPort() {
		return airPort;
	}

	public void setAirPort(String airPort) {
		this.airPort = airPort;
	}

	/** The screen's width in pixels, for the size of the pictures the server picks. */
	private String screenWidth;

	public String getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(String screenWidth) {
		this.screenWidth = screenWidth;
	}
}

/*
 * Request parameters with two boolean flags, endOfPickup and StartOfDropoff, both false until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sGetCityList implements C2sParamInf {
	private static final long serialVersionUID = 7406479477388981859L;

	private boolean endOfPickup;

	private boolean StartOfDropoff;

	public boolean isEndOfPickup() {
		return endOfPickup;
	}

	public void setEndOfPickup(boolean endOfPickup) {
		this.endOfPickup = endOfPickup;
	}

	public boolean isStartOfDropoff() {
		return StartOfDropoff;
	}

	/**
	 * Assigns without this because the field StartOfDropoff differs in case from the parameter
	 * startOfDropoff.
	 */
	public void setStartOfDropoff(boolean startOfDropoff) {
		StartOfDropoff = startOfDropoff;
	}
}

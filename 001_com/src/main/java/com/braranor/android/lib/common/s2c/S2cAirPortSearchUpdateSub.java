/*
 * Adds lowercase alias getters to the parent airport row, each forwarding to the parent's own
 * getter with no change of its own.
 */
package com.braranor.android.lib.common.s2c;

import cn.hx.msky.mob.p1.s2c.data.S2cAirPortSearchAllSub;

import java.io.Serializable;

public class S2cAirPortSearchUpdateSub extends S2cAirPortSearchAllSub implements Serializable {
	private static final long serialVersionUID = -361165569699382344L;


	// The airport table's writers (StaticDataCitycodeAdapter) read the fields under these names.
	public String getCitycode() {
		return getCityCode();
	}

	public String getCityname() {
		return getCityName();
	}

	public String getCounty() {
		return getCountry();
	}

	public String getCitymininame() {
		return getCityMiniName();
	}

	public String getEnname() {
		return getEngName();
	}

	/**
	 * String.valueOf turns whatever the parent returns into text, so a value of 1 comes back as
	 * "1"; the same holds for getIscivil.
	 */
	public String getIsuse() {
		return String.valueOf(getIsUse());
	}

	public String getIscivil() {
		return String.valueOf(getIsCivil());
	}
}

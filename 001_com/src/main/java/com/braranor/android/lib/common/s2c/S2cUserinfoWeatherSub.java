/*
 * One city name for S2cUserinfo's weather list; the name starts as an empty string and is null
 * only if setPcity is given null.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

public class S2cUserinfoWeatherSub implements Serializable{


	private static final long serialVersionUID = 1840637335613286159L;
	/**
	 * 城市名<br/>
	 *<br/>
	 */
	private String pcity = "";

	public String getPcity() {
		return pcity;
	}

	public void setPcity(String pcity) {
		this.pcity = pcity;
	}

}

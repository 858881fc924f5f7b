/*
 * Wraps an array of S2cWeatherSub records. The array starts empty, so the getter returns non-null
 * unless a setter passes null.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cWeather implements S2cParamInf, Serializable {

	private static final long serialVersionUID = -4702634785123293162L;
	private S2cWeatherSub[] pweatherarray = new S2cWeatherSub[0];

	public S2cWeatherSub[] getPweatherarray() {
		return pweatherarray;
	}

	public void setPweatherarray(S2cWeatherSub[] pweatherarray) {
		this.pweatherarray = pweatherarray;
	}

}

package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cAirportVisibility implements S2cParamInf {

	private static final long serialVersionUID = 8347869688643955587L;

	/**
	 * Every field starts as an empty string or an empty array, so reads before any setter never
	 * return null; the setters accept null and overwrite that.
	 */
	private String code = "";

	private S2cAirportVisibilitySub[] parray = new S2cAirportVisibilitySub[0];

	private String wind = "";

	private String traffic = "";

	/**
	 * @return the code
	 */
	public String getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the parray
	 */
	public S2cAirportVisibilitySub[] getParray() {
		return parray;
	}

	/**
	 * @param parray
	 *            the parray to set
	 */
	public void setParray(S2cAirportVisibilitySub[] parray) {
		this.parray = parray;
	}

	/**
	 * @return the wind
	 */
	public String getWind() {
		return wind;
	}

	/**
	 * @param wind
	 *            the wind to set
	 */
	public void setWind(String wind) {
		this.wind = wind;
	}

	/**
	 * @return the traffic
	 */
	public String getTraffic() {
		return traffic;
	}

	/**
	 * @param traffic
	 *            the traffic to set
	 */
	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}
}

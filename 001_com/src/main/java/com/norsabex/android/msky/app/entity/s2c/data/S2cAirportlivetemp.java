package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.S2cAirportTempThrend;
import cn.hx.msky.mob.p1.s2c.data.S2cAirportFutureWeather;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cAirportlivetemp implements S2cParamInf {
	/**
	 * The serialVersionUID only takes effect if S2cParamInf makes this class Serializable.
	 */
	private static final long serialVersionUID = 2971602222011958177L;
	private String liveTemp;
	private String liveType;
	private String liveWind;
	/**
	 * The field name and its accessors share this spelling; the value stays null until set.
	 */
	private S2cAirportTempThrend tempThrend;
	/**
	 * Stays null until set; the getter returns the list itself, so edits made through it change
	 * this object.
	 */
	private List<S2cAirportFutureWeather> futureWeathers;

	/**
	 * @return the liveTemp
	 */
	public String getLiveTemp() {
		return liveTemp;
	}

	/**
	 * @param liveTemp
	 *            the liveTemp to set
	 */
	public void setLiveTemp(String liveTemp) {
		this.liveTemp = liveTemp;
	}

	/**
	 * @return the liveType
	 */
	public String getLiveType() {
		return liveType;
	}

	/**
	 * @param liveType
	 *            the liveType to set
	 */
	public void setLiveType(String liveType) {
		this.liveType = liveType;
	}

	/**
	 * @return the liveWind
	 */
	public String getLiveWind() {
		return liveWind;
	}

	/**
	 * @param liveWind
	 *            the liveWind to set
	 */
	public void setLiveWind(String liveWind) {
		this.liveWind = liveWind;
	}

	/**
	 * @return the tempThrend
	 */
	public S2cAirportTempThrend getTempThrend() {
		return tempThrend;
	}

	/**
	 * @param tempThrend
	 *            the tempThrend to set
	 */
	public void setTempThrend(S2cAirportTempThrend tempThrend) {
		this.tempThrend = tempThrend;
	}

	/**
	 * @return the futureWeathers
	 */
	public List<S2cAirportFutureWeather> getFutureWeathers() {
		return futureWeathers;
	}

	/**
	 * @param futureWeathers
	 *            the futureWeathers to set
	 */
	public void setFutureWeathers(List<S2cAirportFutureWeather> futureWeathers) {
		this.futureWeathers = futureWeathers;
	}
}

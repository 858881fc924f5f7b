/*
 * Carries a list of airport weather entries as a server-to-client payload of type S2cParamInf,
 * stored and read through one setter and one getter.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.norsabex.android.msky.airport.s2c.AirportWeatherInfo;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 机场天气列表数据类
 */
public class S2cGetAirportWeatherInfo implements S2cParamInf {

	private static final long serialVersionUID = -2384314343629473924L;
	/** 机场天气信息 */
	private List<AirportWeatherInfo> weatherInfo;
	
	/**
	 * 获取机场天气信息
	 * @return 机场天气信息
	 */
	public List<AirportWeatherInfo> getWeatherInfo() {
		// Returns null until setWeatherInfo stores a list, so callers must check for null.
		return weatherInfo;
	}
	/**
	 * 设置机场天气信息
	 * @param weatherInfo 机场天气信息
	 */
	public void setWeatherInfo(List<AirportWeatherInfo> weatherInfo) {
		this.weatherInfo = weatherInfo;
	}
}

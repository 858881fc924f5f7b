/*
 * Carries one set of trip statistics, such as total mileage, flight time, flight count, a
 * percentage and two description texts, along with key-value arrays for cities and airlines. The
 * figures are kept as strings, so any formatting they arrive with passes through unchanged. The
 * object is a plain holder with getters and setters and no logic, and it is Serializable so that
 * it can be passed or stored as a whole.
 */
package com.norsabex.android.msky.journey.myjourney.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cTripStatKeyValue;

import java.io.Serializable;

public class ScheduleDataSerializable implements S2cParamInf, Serializable
{
	private static final long serialVersionUID = 1L;
	private String totalMileage;
	private String totalFlyTime;
	private String totalFlyCount;
	private String percent;
	private String desc;
	private String descShare;
	/**
	 * Unlike an initialised array field, both arrays stay null until their setters are called, so
	 * readers must check for null.
	 */
	private S2cTripStatKeyValue[] cities;
	private S2cTripStatKeyValue[] aircompanies;

	public String getTotalMileage()
	{
		return totalMileage;
	}

	public void setTotalMileage(String totalMileage)
	{
		this.totalMileage = totalMileage;
	}

	public String getTotalFlyTime()
	{
		return totalFlyTime;
	}

	public void setTotalFlyTime(String totalFlyTime)
	{
		this.totalFlyTime = totalFlyTime;
	}

	public String getTotalFlyCount()
	{
		return totalFlyCount;
	}

	public void setTotalFlyCount(String totalFlyCount)
	{
		this.totalFlyCount = totalFlyCount;
	}

	public String getPercent()
	{
		return percent;
	}

	public void setPercent(String percent)
	{
		this.percent = percent;
	}

	public String getDesc()
	{
		return desc;
	}

	public void setDesc(String desc)
	{
		this.desc = desc;
	}

	public String getDescShare()
	{
		return descShare;
	}

	public void setDescShare(String descShare)
	{
		this.descShare = descShare;
	}

	public S2cTripStatKeyValue[] getCities()
	{
		return cities;
	}

	public void setCities(S2cTripStatKeyValue[] cities)
	{
		this.cities = cities;
	}

	public S2cTripStatKeyValue[] getAircompanies()
	{
		return aircompanies;
	}

	public void setAircompanies(S2cTripStatKeyValue[] aircompanies)
	{
		this.aircompanies = aircompanies;
	}

}

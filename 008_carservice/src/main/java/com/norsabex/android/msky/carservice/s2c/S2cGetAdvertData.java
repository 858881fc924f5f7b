/*
 * Holds a list of AdvertBeanInfo entries together with an integer switch period, both stored as
 * set.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cGetAdvertData implements S2cParamInf
{

	private static final long serialVersionUID = -4130684067754005500L;
	private List<AdvertBeanInfo> advertDataList;
	/**
	 * The period has no unit or range check here and defaults to 0 when never set.
	 */
	private int switchPeriod;
	
	public List<AdvertBeanInfo> getAdvertDataList()
	{
		return advertDataList;
	}
	public void setAdvertDataList(List<AdvertBeanInfo> advertDataList)
	{
		this.advertDataList = advertDataList;
	}
	public int getSwitchPeriod()
	{
		return switchPeriod;
	}
	public void setSwitchPeriod(int switchPeriod)
	{
		this.switchPeriod = switchPeriod;
	}

}

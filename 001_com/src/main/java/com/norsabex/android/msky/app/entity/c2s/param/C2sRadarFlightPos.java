/*
 * Describes a map rectangle by two corner coordinates, plus a count num, for a radar position
 * query.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
  * 功能：雷达位置查询
  *
  *  
  */
public class C2sRadarFlightPos implements C2sParamInf
{
	private static final long serialVersionUID = -1974197168468950837L;
	
	/**
	 * The corners are Strings, and the setters do not check that the first corner lies left of and
	 * above the second. Swapped corners pass through unchanged.
	 */
	private String lng1; // 地图左上角的经度   log1
	private String lat1; // 地图左上角的纬度  lat1
	private String lng2; // 地图右下角的经度  log2
	private String lat2; // 地图右下角的纬度 lat2
	
	private int num; //开通雷达的航班的前几位
	
	public String getLng1()
	{
		return lng1;
	}
	public void setLng1(String lng1)
	{
		this.lng1 = lng1;
	}
	public String getLat1()
	{
		return lat1;
	}
	public void setLat1(String lat1)
	{
		this.lat1 = lat1;
	}
	public String getLng2()
	{
		return lng2;
	}
	public void setLng2(String lng2)
	{
		this.lng2 = lng2;
	}
	public String getLat2()
	{
		return lat2;
	}
	public void setLat2(String lat2)
	{
		this.lat2 = lat2;
	}
	public int getNum()
	{
		return num;
	}
	/**
	 * num is an int, so it reads 0 if setNum never ran.
	 */
	public void setNum(int num)
	{
		this.num = num;
	}
	
 
}

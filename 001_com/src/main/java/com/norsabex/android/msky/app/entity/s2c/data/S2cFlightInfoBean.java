/*
 * Holds one day's flight listing: the date, weekday, departure and arrival cities, a filter
 * string, the list of route details and an int date-type index. String fields and the list start
 * non-null, while setters may still store null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;
import java.util.List;

public class S2cFlightInfoBean  implements S2cParamInf {

	
	private static final long	serialVersionUID	= -4463952664557909192L;

	//航班日期
	private String flightDate = "";
	
	//星期
	private String week = "";
	
	//起飞城市
	private String departureCity = "";
	
	//到达城市
	private String arrivalCity = "";
	
	//筛选条件
	private String filter = "";
	
	//航班详情列表
	private List<S2cRouteInfoBean> routeInfos = new ArrayList<S2cRouteInfoBean>() ;
	
	//换证日期类型0（T-5） 1（T-4）
	private int idx ;

	/**
	 * The string fields start as empty strings rather than null, so methods can be called on them
	 * before any setter runs. A setter can still store null.
	 */
	public String getFlightDate() {
    	return flightDate;
    }

	public void setFlightDate(String flightDate) {
    	this.flightDate = flightDate;
    }

	public String getWeek() {
    	return week;
    }

	public void setWeek(String week) {
    	this.week = week;
    }

	public String getDepartureCity() {
    	return departureCity;
    }

	public void setDepartureCity(String departureCity) {
    	this.departureCity = departureCity;
    }

	public String getArrivalCity() {
    	return arrivalCity;
    }

	public void setArrivalCity(String arrivalCity) {
    	this.arrivalCity = arrivalCity;
    }

	public String getFilter() {
    	return filter;
    }

	public void setFilter(String filter) {
    	this.filter = filter;
    }

	/**
	 * routeInfos starts as an empty ArrayList, so iteration works before setRouteInfos is called.
	 * The setter replaces the reference and can install null.
	 */
	public List<S2cRouteInfoBean> getRouteInfos() {
    	return routeInfos;
    }

	public void setRouteInfos(List<S2cRouteInfoBean> routeInfos) {
    	this.routeInfos = routeInfos;
    }

	/**
	 * An unset idx reads 0, which selects the first of the two date types.
	 */
	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}
	
	
}

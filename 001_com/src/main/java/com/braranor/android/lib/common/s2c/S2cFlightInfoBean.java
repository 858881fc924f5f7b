/*
 * Holds one day's flight search result: date, weekday, departure and arrival codes, a filter
 * string, an index and the list of S2cRouteInfoBean routes. String fields start as "" and the
 * route list starts empty, so getters return non-null values unless a setter is passed null.
 */
package com.braranor.android.lib.common.s2c;

import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;
import java.util.List;

public class S2cFlightInfoBean implements S2cParamInf {

	private static final long serialVersionUID = -4463952664557909192L;
	/*flight_date	日期
	week	星期
	departure_city	起飞机场三字码
	arrival_city	到达机场三字码
	filter	筛选   eg :#01 	
	routeinfo	航班信息*/
	
	private String flightDate="";
	
	private String week="";
	
	private String departureCity="";
	
	private String arrivalCity="";
	
	private String filter="";
	
	/**
	 * setRouteInfos replaces this list rather than copying into it, and getRouteInfos returns it
	 * directly, so a caller that adds to the returned list changes this object.
	 */
	private List<S2cRouteInfoBean> routeInfos=new ArrayList<S2cRouteInfoBean>();
	
	/**
	 * Defaults to 0; nothing here ties it to a position in routeInfos.
	 */
	private int idx;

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

	public List<S2cRouteInfoBean> getRouteInfos() {
		return routeInfos;
	}

	public void setRouteInfos(List<S2cRouteInfoBean> routeInfos) {
		this.routeInfos = routeInfos;
	}

	public int getIdx() {
		return idx;
	}

	public void setIdx(int idx) {
		this.idx = idx;
	}
	
	
	
	

}

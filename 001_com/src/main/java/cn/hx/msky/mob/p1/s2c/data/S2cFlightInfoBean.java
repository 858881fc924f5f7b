/*
 * Describes flight search results for one date: date, weekday, departure and arrival values, a
 * filter string, an int period index and a list of S2cRouteInfoBean routes. Every string starts as
 * an empty string and the list starts as an empty ArrayList, so a fresh instance returns non-null
 * values.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;
import java.util.List;

public class S2cFlightInfoBean implements S2cParamInf {
	private static final long serialVersionUID = -4463952664557909192L;
	private String flightDate = "";
	private String week = "";
	private String departureCity = "";
	private String arrivalCity = "";// 目的地机场三字码
	private String filter = "";
	private int idx ;// 航班时段
	private List<S2cRouteInfoBean> routeInfos = new ArrayList<S2cRouteInfoBean>();
	
	public String getArrivalCity() {
		return arrivalCity;
	}
	public String getDepartureCity() {
		return departureCity;
	}
	public String getFilter() {
		return filter;
	}
	public String getFlightDate() {
		return flightDate;
	}
	public int getIdx() {
		return idx;
	}
	/**
	 * Returns the live list, so a caller can add routes through it without calling the setter.
	 */
	public List<S2cRouteInfoBean> getRouteInfos() {
		return routeInfos;
	}
	public String getWeek() {
		return week;
	}
	public void setArrivalCity(String arrivalCity) {
		this.arrivalCity = arrivalCity;
	}
	public void setDepartureCity(String departureCity) {
		this.departureCity = departureCity;
	}
	public void setFilter(String filter) {
		this.filter = filter;
	}
	public void setFlightDate(String flightDate) {
		this.flightDate = flightDate;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
	/**
	 * Replaces the list reference as given, so passing null undoes the empty-list default and
	 * getRouteInfos then returns null; the string setters behave the same way.
	 */
	public void setRouteInfos(List<S2cRouteInfoBean> routeInfos) {
		this.routeInfos = routeInfos;
	}
	public void setWeek(String week) {
		this.week = week;
	}
}

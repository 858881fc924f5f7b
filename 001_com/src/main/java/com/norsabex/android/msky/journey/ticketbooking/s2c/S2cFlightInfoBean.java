/*
 * Carries one flight listing: date, week, the two city texts, a filter text, an index and a list
 * of S2cRouteInfoBean entries. Defaults are non-null, so a fresh instance gives empty strings and
 * an empty list rather than null. A setter can still replace any of them with null.
 */
package com.norsabex.android.msky.journey.ticketbooking.s2c;

import cn.hx.msky.mob.p1.s2c.data.S2cRouteInfoBean;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.ArrayList;
import java.util.List;

public class S2cFlightInfoBean implements S2cParamInf {
    private static final long serialVersionUID = -4463952664557909192L;
    private String flightDate = "";
    private String week = "";
    private String departureCity = "";
    private String arrivalCity = "";
    private String filter = "";
    /**
     * Starts at 0 and is stored with no range check.
     */
    private int idx;
    /**
     * The getter returns this live list, so callers can add to it directly. setRouteInfos swaps in
     * the caller's list without copying it.
     */
    private List<S2cRouteInfoBean> routeInfos = new ArrayList<>();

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

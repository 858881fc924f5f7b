/*
 * Carries the parameters for opening an indoor airport map: the map type and entry point, the
 * airport and city codes, the departure gate and terminal, the baggage carousel, the check-in
 * counter, the floor and a location source id. Each field is private and has a plain getter and
 * setter. No setter checks its input, so the codes for type, flightstatusType and floor hold only
 * as far as callers respect the field comments. The class implements S2cParamInf, so it can be
 * handed to code that expects that interface.
 */
package com.norsabex.android.msky.app.entity;

import com.braranor.android.lib.common.data.S2cParamInf;

public class AirportIndoorMapBean implements S2cParamInf {
    // 0--停车场，1--航站楼
    private int type;
    // 0 表示地图回主页。 1表示从我的行程跳入
    private int flightstatusType;
    private String cityCode;
    private String deptGate;
    /**
     * Kept separate from terminal below; the two are set independently, and nothing here keeps
     * them in step.
     */
    private String deptTerminal;
    private String terminal;  //航站楼
    private String buildingId;  //buildingId：用来区分航站楼或停车场。比如1为航站楼，5为停车场。
    private String airportCode;
    private String carousel;
    private String ckiCounter;

    private int floor;// 楼层标识 " 负数代表负楼层， 较低地图楼层  ，正数代表正楼层较高地图楼层"
    private String sourceId;// 定位信息


    public int getType() {
        return type;
    }

    /**
     * Any int is stored without a range check, although the field comment defines only 0 and 1.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getFlightstatusType() {
        return flightstatusType;
    }

    /**
     * Stored unchecked like type; an instance that never had this set reads 0, which the field
     * comment gives as the map-to-home case.
     */
    public void setFlightstatusType(int flightstatusType) {
        this.flightstatusType = flightstatusType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDeptGate() {
        return deptGate;
    }

    public void setDeptGate(String deptGate) {
        this.deptGate = deptGate;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getCarousel() {
        return carousel;
    }

    public void setCarousel(String carousel) {
        this.carousel = carousel;
    }

    public String getCkiCounter() {
        return ckiCounter;
    }

    public void setCkiCounter(String ckiCounter) {
        this.ckiCounter = ckiCounter;
    }

    public int getFloor() {
        return floor;
    }

    /**
     * The sign of the value carries meaning (see the field comment), and the value is stored as
     * given with no bounds.
     */
    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}

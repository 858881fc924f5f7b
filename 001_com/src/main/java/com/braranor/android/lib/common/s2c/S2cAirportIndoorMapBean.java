/*
 * Carries the location details of a flight inside an airport (terminal, gate, carousel, check-in
 * counter, floor) along with flight status fields. Each field has a plain getter and setter with
 * no validation. Unlike its sibling classes, it does not declare Serializable and gives no field a
 * starting value.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cAirportIndoorMapBean implements S2cParamInf {
    /**
     * These text fields start as null, not "", so callers must check for null before using them.
     */
    private String airportCode;
    private String buildingId;
    private String terminal;
    private String carousel;
    private String gate;
    private String ckiCounter;

    /**
     * floor is an int defaulting to 0, so an unset floor cannot be told apart from a stored 0.
     */
    private int floor;

    private String sourceId;
    /**
     * flag defaults to false, and type and flightstatusType default to 0; no meaning for their
     * values is defined in this class.
     */
    private boolean flag;
    private int type;
    private int flightstatusType;
    /**
     * cityCode is kept apart from airportCode and nothing here derives one from the other.
     */
    private String cityCode ;
    private String flightStatusDesc; //航班状态用文字描述

    public String getGate() {
        return gate;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlightstatusType() {
        return flightstatusType;
    }

    public void setFlightstatusType(int flightstatusType) {
        this.flightstatusType = flightstatusType;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /**
     * deptGate and deptTerminal are separate from gate and terminal; setting one pair never
     * changes the other.
     */
    private String deptGate;

    private String deptTerminal;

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

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

	public String getFlightStatusDesc() {
		return flightStatusDesc;
	}

	public void setFlightStatusDesc(String flightStatusDesc) {
		this.flightStatusDesc = flightStatusDesc;
	}
}

/*
 * Summarizes one flight for display: airline, route airports and cities, time zones, planned,
 * actual and estimated times, status code and text, flight number, remaining time and progress.
 * Two booleans mark whether this record is the current flight or the one from the day before among
 * repeated results. All times, the progress and the time zones are Strings and none of them is
 * parsed here. Every accessor passes its field through, except getFlightNo, which never returns
 * null.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class FlightSimpleInfo implements S2cParamInf {
	/**
	 * Fixed serialVersionUID so serialized flights stay readable after a compatible rebuild.
	 */
	private static final long serialVersionUID = 2919750441763947455L;
	/**
	 * 航司总线英文名称
	 */
	private String airlineName;
	/**
	 * 起飞时区
	 */
	private String deptTimeZone;
	/**
	 * 到达时区
	 */
	private String destTimeZone;

	/**
	 * The airport code fields these accessors use are declared just below them; field order does
	 * not matter in Java.
	 */
	public String getDeptAirportCode() {
		return deptAirportCode;
	}

	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}

	/**
	 * 起飞机场三字码（目前用于显示登机口）
	 */
	private String deptAirportCode;

	/**
	 * 降落机场三字码（目前用于显示登机口）
	 */
	private String destAirportCode;

	/**
	 * 起飞时间
	 */
	private String std;
	/**
	 * 到达时间
	 */
	private String sta;
	/**
	 * 航班实际起飞时间
	 */
	private String atd;
	/**
	 * 航班实际降落时间
	 */
	private String ata;
	/**
	 * 航班预计起飞时间
	 */
	private String etd;
	/**
	 * 航班预计降落时间
	 */
	private String eta;
	/**
	 * 航班状态码，对于招飞一次要处理的值有:7(预计起飞)8（预计到达）3(已起飞)4(已到达)6(取消)
	 */
	private int flightStatusCode;
	/**
	 * 航班状态详细描述
	 */
	private String flightStatusName;
	/**
	 * 航班号
	 */
	private String flightNo;
	/**
	 * 航程剩余时间
	 */
	private String flightLeftTime;
	/**
	 * 航程进度百分比
	 */
	private String flightProgress;

	/**
	 * 出发地
	 */
	private String deptCity;


	/**
	 * 当前航班信息，当form和to都有的时候，只有on才有值通过航班号时间从前前后后返回的是重复的航班，前前时间少一天，前后时间多一天如果既有前又有后 当前的航班取前的
	 */
	private boolean isCur = false;

	/**
	 * 前前一天航班信息
	 */
	private boolean isPre = false;

	/** 航班状态说明 **/
	private String flightStatusOffTimeDesc;

	/** 航班实际起飞日期 **/
	private String deptFlightDate;

	/** 起飞机场中文名 **/
	private String deptAirportName;

	/** 降落机场中文名 **/
	private String destAirportName;

	/**
	 * flightStatusOffTimeDesc and deptFlightDate are free text carried alongside the time fields
	 * and are not derived from them here.
	 */
	public String getFlightStatusOffTimeDesc() {
        return flightStatusOffTimeDesc;
    }

    public void setFlightStatusOffTimeDesc(String flightStatusOffTimeDesc) {
        this.flightStatusOffTimeDesc = flightStatusOffTimeDesc;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    /**
     * std, sta, atd, ata, etd and eta are stored as raw Strings in whatever format they arrive; no
     * time zone conversion happens, so pair each with deptTimeZone or destTimeZone when comparing.
     */
    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getAtd() {
        return atd;
    }

    public void setAtd(String atd) {
        this.atd = atd;
    }

    public String getAta() {
        return ata;
    }

    public void setAta(String ata) {
        this.ata = ata;
    }

    public String getEtd() {
        return etd;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    /**
     * flightStatusCode is a plain int with no range check; an unset value reads as 0.
     */
    public int getFlightStatusCode() {
        return flightStatusCode;
    }

    public void setFlightStatusCode(int flightStatusCode) {
        this.flightStatusCode = flightStatusCode;
    }

    public String getFlightStatusName() {
        return flightStatusName;
    }

    public void setFlightStatusName(String flightStatusName) {
        this.flightStatusName = flightStatusName;
    }

    /**
     * A null flight number is returned as an empty String, so callers can call methods on the
     * result without a null check; a value of null set through setFlightNo still reads back as "".
     */
    public String getFlightNo() {
        return flightNo != null ? flightNo : "";
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightLeftTime() {
        return this.flightLeftTime;
    }

    public void setFlightLeftTime(String flightLeftTime) {
        this.flightLeftTime = flightLeftTime;
    }

    /**
     * flightProgress and flightLeftTime are Strings, so turning progress into a number needs
     * explicit parsing by the caller.
     */
    public String getFlightProgress() {
        return flightProgress;
    }

    public void setFlightProgress(String flightProgress) {
        this.flightProgress = flightProgress;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    /**
     * Time zones are kept as text and are never applied to the time fields by this class.
     */
    public String getDeptTimeZone() {
        return this.deptTimeZone;
    }

    public void setDeptTimeZone(String deptTimeZone) {
        this.deptTimeZone = deptTimeZone;
    }

    public String getDestTimeZone() {
        return this.destTimeZone;
    }

    public void setDestTimeZone(String destTimeZone) {
        this.destTimeZone = destTimeZone;
    }

    /**
     * @return the deptCity
     */
    public String getDeptCity() {
        return this.deptCity;
    }

    /**
     * @param deptCity the deptCity to set
     */
    public void setDeptCity(String deptCity) {
        this.deptCity = deptCity;
    }


    /**
     * isCur and isPre both start false and are independent: nothing here prevents both from being
     * true at once.
     */
    public boolean isCur() {
        return this.isCur;
    }

    public void setCur(boolean isCur) {
        this.isCur = isCur;
    }

    public boolean isPre() {
        return this.isPre;
    }

    public void setPre(boolean isPre) {
        this.isPre = isPre;
    }

}

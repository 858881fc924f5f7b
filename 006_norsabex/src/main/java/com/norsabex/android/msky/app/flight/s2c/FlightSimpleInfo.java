/*
 * Holds a compact summary of one flight: airline, number, date, and departure and destination
 * codes, names, city and time zones. It also holds scheduled, actual and estimated times, status
 * code and text, remaining time and progress, and two client-side flags. Every value is a String
 * except the int status code and the two booleans, and only getFlightNo adjusts what it returns.
 * S2cGetFlightListByRegNo carries a list of these objects.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 航班简易信息
 */
public class FlightSimpleInfo implements S2cParamInf {

	/**
	 * The fixed serialVersionUID is used only by Java serialization, and altering it breaks
	 * reading objects serialized before the change.
	 */
	private static final long serialVersionUID = 2919750441763947455L;

	private String airlineName; // 航司名称
	private String deptFlightDate; // 起飞日期
	private String deptAirportCode; //起飞机场三字码
    private String destAirportCode; // 目的机场三字码

	/**
	 * The time zones are kept as separate Strings, and nothing here applies them to the time
	 * fields. Callers that format the times must combine them themselves.
	 */
	private String deptTimeZone;	// 起飞机场时区
	private String destTimeZone;	// 目的机场时区

	private String destAirportName;
	private String deptAirportName;
	/**
	 * std, sta, atd, ata, etd and eta are stored as raw Strings with no parsing, so a missing time
	 * reads as null and any format check falls to callers.
	 */
	private String std;
	private String sta;
	private String atd;
	private String ata;

	private String etd;
	private String eta;
	/**
	 * flightStatusCode is a primitive int and reads as 0 until set, so 0 cannot be told apart from
	 * an unset code here. flightStatusName is stored separately and is not derived from it.
	 */
	private int flightStatusCode;
	private String flightStatusName;
	private String flightStatusOffTimeDesc;
	private String flightLeftTime;
	private String flightProgress;
	private String flightNo;

    private String deptCity;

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
	 * Returns the empty string instead of null when no number was set, so callers can concatenate
	 * it or call String methods on it without a null check. None of the other getters gives this
	 * guarantee.
	 */
	public String getFlightNo() {
		return flightNo != null ? flightNo : "";
	}
	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}
	public String getFlightLeftTime() {
		return flightLeftTime;
	}
	public void setFlightLeftTime(String flightLeftTime) {
		this.flightLeftTime = flightLeftTime;
	}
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

	public String getDeptTimeZone() {
		return deptTimeZone;
	}

	public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}

	public String getDestTimeZone() {
		return destTimeZone;
	}

	public void setDestTimeZone(String destTimeZone) {
		this.destTimeZone = destTimeZone;
	}

    public String getDeptCity() {
        return deptCity;
    }

    public void setDeptCity(String deptCity) {
        this.deptCity = deptCity;
    }

	/**
	 * Both flags start false. Within this class only setCur and setPre change them.
	 */
	private boolean isCur = false; //是否已过出发时间为当前航班，true:已起飞; false:未起飞
	private boolean isPre = false; //是否即将起飞并为最新航班，无论真实航班是否起飞都置为true，接口有可能依然返回之前出发的航班

	public boolean isCur() {
		return isCur;
	}

	public void setCur(boolean isCur) {
		this.isCur = isCur;
	}

	public boolean isPre() {
		return isPre;
	}

	public void setPre(boolean isPre) {
		this.isPre = isPre;
	}

	//起飞机场三字码
	public String getDeptAirportCode() {
		return deptAirportCode;
	}
	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

    //目的机场三字码
    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }
	
}

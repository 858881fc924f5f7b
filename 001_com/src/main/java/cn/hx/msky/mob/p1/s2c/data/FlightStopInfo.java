/*
 * Holds the details of one airport on a flight's route as plain fields: codes, names, time zones,
 * dates, scheduled/estimated/actual times, weather, temperature, status, terminal and gate. Every
 * value is filled through a setter and read back through its getter, with no conversion or checks
 * in between. The one exception is getTerminal, which substitutes an empty string for null. The
 * isExpand flag is not flight data: it records whether a list entry for this stop is shown
 * expanded.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 经过机场的详细信息
 * @一个航班的经停信息中，包含航班信息及经过的若干个机场信息
 */
public class FlightStopInfo implements S2cParamInf {

	/**
	 * Java serialization compares this value when a stored instance is read back. Changing it
	 * makes copies written earlier unreadable.
	 */
	private static final long serialVersionUID = -7510485835855503173L;

	/** 当前经过的交通机场三字码 */
    private String airportCode;

    /** 起飞地时区 */
    private String deptTimeZone;

    /** 起飞的航班日期 */
    private String deptFlightDate;
    
    /** 预计起飞时间 */
    private String estimateDeptDate;
    
    /** 预计到达时间 */
    private String estimateDestDate;
    
    /** 交通机场名 */
    private String airportName;

    /** 当前经过的交通机场实际到达日期 */
    private String actualDestDate;

    /** 当前经过的交通机场的天气 */
    private String weather;

    /** 当前经过的交通机场的温度 */
    private String temp;

    /** 当前经过的交通机场的状态 */
    private String airportStatus;

    /** 当前经过的交通机场的航站楼 */
    private String terminal;

    /** 当前经过的交通机场的登机口 */
    private String gate;

    /** 当前经过的交通机场的当地时区 */
    private String destTimeZone;

    /** 当前经过的交通机场的航班日期 */
    private String destFlightDate;

    /** 起飞的实际起飞日期 */
    private String actualDeptDate;
    
    /** 计划起飞时间 */
    private String std;

    /** 计划到达时间 */
    private String sta;

    /** 预计起飞时间 */
    private String etd;

    /** 预计到达时间 */
    private String eta;

    /** 实际起飞时间 */
    private String atd;

    /** 实际到达时间 */
    private String ata;

    /** 当前经过的交通机场、天气等信息展开部分状态 true为展开 */
    private boolean isExpand;

	/**
	 * Like every getter here except getTerminal, this returns the raw field. A field whose setter
	 * was never called therefore comes back null.
	 */
	public String getActualDeptDate() {
		return actualDeptDate;
	}

	public String getActualDestDate() {
		return actualDestDate;
	}

	public String getAirportCode() {
		return airportCode;
	}

	public String getAirportName() {
		return airportName;
	}

	public String getAirportStatus() {
		return airportStatus;
	}

	/**
	 * The six short time fields std/sta/etd/eta/atd/ata sit beside the longer date fields such as
	 * estimateDeptDate and actualDestDate. Nothing in this class links the two groups, so each
	 * pair must be set on its own.
	 */
	public String getAta() {
		return ata;
	}

	public String getAtd() {
		return atd;
	}

	public String getDeptFlightDate() {
		return deptFlightDate;
	}

	public String getDeptTimeZone() {
		return deptTimeZone;
	}

	public String getDestFlightDate() {
		return destFlightDate;
	}

	public String getDestTimeZone() {
		return destTimeZone;
	}

	public String getEstimateDeptDate() {
		return estimateDeptDate;
	}

	public String getEstimateDestDate() {
		return estimateDestDate;
	}

	public String getEta() {
		return eta;
	}

	public String getEtd() {
		return etd;
	}

	public String getGate() {
		return gate;
	}

	public String getSta() {
		return sta;
	}

	public String getStd() {
		return std;
	}

	public String getTemp() {
		return temp;
	}

	public String getTerminal() {
		// A missing terminal reads as "" rather than null. Callers can concatenate or display it
		// directly, but they cannot tell an absent terminal from an empty one.
		return terminal == null ? "" : terminal;
	}

	public String getWeather() {
		return weather;
	}

	/**
	 * A new instance starts with false, so the stop's extra details stay collapsed until
	 * setExpand(true) is called.
	 */
	public boolean isExpand() {
		return isExpand;
	}

	public void setActualDeptDate(String actualDeptDate) {
		this.actualDeptDate = actualDeptDate;
	}

	public void setActualDestDate(String actualDestDate) {
		this.actualDestDate = actualDestDate;
	}

	public void setAirportCode(String airportCode) {
		this.airportCode = airportCode;
	}

	public void setAirportName(String airportName) {
		this.airportName = airportName;
	}

	public void setAirportStatus(String airportStatus) {
		this.airportStatus = airportStatus;
	}

	public void setAta(String ata) {
		this.ata = ata;
	}

	public void setAtd(String atd) {
		this.atd = atd;
	}

	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}

	public void setDeptTimeZone(String deptTimeZone) {
		this.deptTimeZone = deptTimeZone;
	}

	public void setDestFlightDate(String destFlightDate) {
		this.destFlightDate = destFlightDate;
	}

	public void setDestTimeZone(String destTimeZone) {
		this.destTimeZone = destTimeZone;
	}

	public void setEstimateDeptDate(String estimateDeptDate) {
		this.estimateDeptDate = estimateDeptDate;
	}

	public void setEstimateDestDate(String estimateDestDate) {
		this.estimateDestDate = estimateDestDate;
	}

	public void setEta(String eta) {
		this.eta = eta;
	}

	public void setEtd(String etd) {
		this.etd = etd;
	}

	/**
	 * The parameter has the same name as the field, so the explicit this is what makes the
	 * assignment reach the field.
	 */
	public void setExpand(boolean isExpand) {
		this.isExpand = isExpand;
	}

	public void setGate(String gate) {
		this.gate = gate;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public void setStd(String std) {
		this.std = std;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}
}

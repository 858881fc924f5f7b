/*
 * Holds one flight's brief status: flight number, airline, departure and arrival airports with
 * codes, names and time zones, scheduled, estimated and actual departure and arrival times, a
 * status code and name, the departure date and city. isCur and isPre are marks set on the client
 * side to flag the current and previous segment among several flights. getFlightNo is the only
 * accessor that alters its value, returning an empty string in place of null.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 简单动态带有起飞到达城市时区
 * 
 */
public class FlightSimpleInfo implements S2cParamInf
{

	private static final long serialVersionUID = 2919750441763947455L;
	private String deptAirportCode;// 签离机场三字码
	private String deptAirportName;// 签离航站楼名称
	private String destAirportCode;// 签到机场三字码
	private String destAirportName;// 签到航站楼
	private String flightNo;// 航班号
	private String ata;// 实际到达时间
	private String eta;// 预计到达时间
	private String sta;// 计划到达时间
	private String atd;// 实际起飞时间
	private String etd;// 预计起飞时间
	private String std;// 计划起飞时间
	private String airlineName; // 航空公司名称
	/**
	 * Times and zones are all plain strings; pairing std, etd and atd with deptTimeZone, and sta,
	 * eta and ata with destTimeZone, is left to callers that parse them.
	 */
	private String deptTimeZone; // 签离机场时区（+08:00）
	private String destTimeZone; // 签到航站楼所在时区
	/** 状态码 */
	private int flightStatusCode;
	/** 状态名称 */
	private String flightStatusName;
	/** 从本地判断，是否是当前航班 */
	private boolean isCur = false;
	/** 从本地判断，是否是上一段航班 */
	private boolean isPre = false;
	/** 航班起飞日期 */
	private String deptFlightDate;
	/** 出发城市名称 */
	private String deptCity;

	public String getAirlineName()
	{
		return airlineName;
	}

	public String getAta()
	{
		return ata;
	}

	public String getAtd()
	{
		return atd;
	}

	public String getDeptAirportCode()
	{
		return deptAirportCode;
	}

	public String getDeptAirportName()
	{
		return deptAirportName;
	}

	public String getDeptCity() {
		return deptCity;
	}

	public String getDeptFlightDate() {
		return deptFlightDate;
	}

	public String getDeptTimeZone()
	{
		return deptTimeZone;
	}

	public String getDestAirportCode()
	{
		return destAirportCode;
	}

	public String getDestAirportName()
	{
		return destAirportName;
	}

	public String getDestTimeZone()
	{
		return destTimeZone;
	}

	public String getEta()
	{
		return eta;
	}

	public String getEtd()
	{
		return etd;
	}

	/**
	 * Returns "" when flightNo is null, so callers can concatenate or compare without a null
	 * check; the field itself stays null, and setFlightNo(null) is still accepted.
	 */
	public String getFlightNo()
	{
		return flightNo != null ? flightNo : "";
	}

	public int getFlightStatusCode()
	{
		return flightStatusCode;
	}

	public String getFlightStatusName()
	{
		return flightStatusName;
	}

	public String getSta()
	{
		return sta;
	}

	public String getStd()
	{
		return std;
	}

	/**
	 * Starts false and changes only through setCur; with the getter isCur and setter setCur,
	 * JavaBeans naming sees a property called cur, and likewise pre.
	 */
	public boolean isCur()
	{
		return isCur;
	}

	public boolean isPre()
	{
		return isPre;
	}

	public void setAirlineName(String airlineName)
	{
		this.airlineName = airlineName;
	}

	public void setAta(String ata)
	{
		this.ata = ata;
	}

	public void setAtd(String atd)
	{
		this.atd = atd;
	}

	/**
	 * Setting isCur does not clear isPre; the two marks are independent, so one object can carry
	 * both.
	 */
	public void setCur(boolean isCur)
	{
		this.isCur = isCur;
	}

	public void setDeptAirportCode(String deptAirportCode)
	{
		this.deptAirportCode = deptAirportCode;
	}

	public void setDeptAirportName(String deptAirportName)
	{
		this.deptAirportName = deptAirportName;
	}

	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}

	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}

	public void setDeptTimeZone(String deptTimeZone)
	{
		this.deptTimeZone = deptTimeZone;
	}

	public void setDestAirportCode(String destAirportCode)
	{
		this.destAirportCode = destAirportCode;
	}

	public void setDestAirportName(String destAirportName)
	{
		this.destAirportName = destAirportName;
	}

	public void setDestTimeZone(String destTimeZone)
	{
		this.destTimeZone = destTimeZone;
	}

	public void setEta(String eta)
	{
		this.eta = eta;
	}

	public void setEtd(String etd)
	{
		this.etd = etd;
	}

	public void setFlightNo(String flightNo)
	{
		this.flightNo = flightNo;
	}

	public void setFlightStatusCode(int flightStatusCode)
	{
		this.flightStatusCode = flightStatusCode;
	}

	public void setFlightStatusName(String flightStatusName)
	{
		this.flightStatusName = flightStatusName;
	}

	public void setPre(boolean isPre)
	{
		this.isPre = isPre;
	}

	public void setSta(String sta)
	{
		this.sta = sta;
	}

	public void setStd(String std)
	{
		this.std = std;
	}

}

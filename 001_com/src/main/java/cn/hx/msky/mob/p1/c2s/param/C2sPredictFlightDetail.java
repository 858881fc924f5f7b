/*
 * Describes a flight for a stopover detail request: departure and arrival airports and cities,
 * departure date, flight number, an issue id, and sta and std strings.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 航班中停靠机场
 */
public class C2sPredictFlightDetail implements C2sParamInf {

	private String deptAirportCode;

	private String deptCity;

	private String deptFlightDate;

	private String destAirportCode;

	private String destCity;

	private String flightNo;

	/**
	 * issueId is a primitive long that reads 0 until set, while every other field is a string that
	 * stays null.
	 */
	private long issueId;

	/**
	 * sta and std are kept as the strings they were given, and no time format is parsed or
	 * checked.
	 */
	private String sta;

	private String std;

	public String getDeptAirportCode() {
		return deptAirportCode;
	}

	/**
	 * The city names sit beside the airport codes, and neither is derived from the other here.
	 */
	public String getDeptCity() {
		return deptCity;
	}

	public String getDeptFlightDate() {
		return deptFlightDate;
	}

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public String getDestCity() {
		return destCity;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public long getIssueId() {
		return issueId;
	}

	public String getSta() {
		return sta;
	}

	public String getStd() {
		return std;
	}

	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}

	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public void setIssueId(long issueId) {
		this.issueId = issueId;
	}

	public void setSta(String sta) {
		this.sta = sta;
	}

	public void setStd(String std) {
		this.std = std;
	}

}

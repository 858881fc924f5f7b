/*
 * Holds one flight record for the skypeas data. It covers the flight number, departure date,
 * airport codes and cities, std and sta, timing values, bonus, participant count, activity and
 * attendance values, regNo, and three pre-prefixed fields. Every value is a private field with a
 * plain get/set pair, with no checks, conversions or links between fields. Until set, long and int
 * fields read 0 and Strings read null. So an id of 0 cannot be told apart from one never supplied.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * skypeas数据
 */
public class SkypeasFlightInfo implements S2cParamInf {

	/**
	 * issueId and activityId are separate long ids, and nothing here relates them.
	 */
	private long issueId;

	private String flightNo;

	private String deptFlightDate;

	private String deptAirportCode;

	private String destAirportCode;

	private String deptCity;

	private String destCity;

	private String std;

	private String sta;

	/**
	 * deptTimeStamp and delayTime are longs, while deptFlightDate and takeOffTime are Strings. No
	 * method converts between them or keeps them consistent, and this class does not fix the units
	 * of the longs.
	 */
	private long deptTimeStamp;

	private long delayTime;

	private String takeOffTime;

	private long bonus;

	private int participant;

	private long activityId;

	/**
	 * hasAttend is an int that reads 0 when never set; this class defines no other values for it.
	 */
	private int hasAttend;

	private String regNo;

	/**
	 * preDept, preDest and preFlightNo are stored independently of deptAirportCode,
	 * destAirportCode and flightNo; setting one group leaves the other unchanged.
	 */
	private String preDept;

	private String preDest;

	private String preFlightNo;

	public long getIssueId() {
		return issueId;
	}

	public void setIssueId(long issueId) {
		this.issueId = issueId;
	}

	public String getFlightNo() {
		return flightNo;
	}

	public void setFlightNo(String flightNo) {
		this.flightNo = flightNo;
	}

	public String getDeptFlightDate() {
		return deptFlightDate;
	}

	public void setDeptFlightDate(String deptFlightDate) {
		this.deptFlightDate = deptFlightDate;
	}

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

	public String getDeptCity() {
		return deptCity;
	}

	public void setDeptCity(String deptCity) {
		this.deptCity = deptCity;
	}

	public String getDestCity() {
		return destCity;
	}

	public void setDestCity(String destCity) {
		this.destCity = destCity;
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

	public long getDeptTimeStamp() {
		return deptTimeStamp;
	}

	public void setDeptTimeStamp(long deptTimeStamp) {
		this.deptTimeStamp = deptTimeStamp;
	}

	public long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	public String getTakeOffTime() {
		return takeOffTime;
	}

	public void setTakeOffTime(String takeOffTime) {
		this.takeOffTime = takeOffTime;
	}

	public long getBonus() {
		return bonus;
	}

	public void setBonus(long bonus) {
		this.bonus = bonus;
	}

	public int getParticipant() {
		return participant;
	}

	public void setParticipant(int participant) {
		this.participant = participant;
	}

	public long getActivityId() {
		return activityId;
	}

	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}

	public int getHasAttend() {
		return hasAttend;
	}

	public void setHasAttend(int hasAttend) {
		this.hasAttend = hasAttend;
	}

	public String getRegNo() {
		return regNo;
	}

	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	public String getPreDept() {
		return preDept;
	}

	public void setPreDept(String preDept) {
		this.preDept = preDept;
	}

	public String getPreDest() {
		return preDest;
	}

	public void setPreDest(String preDest) {
		this.preDest = preDest;
	}

	public String getPreFlightNo() {
		return preFlightNo;
	}

	public void setPreFlightNo(String preFlightNo) {
		this.preFlightNo = preFlightNo;
	}

}

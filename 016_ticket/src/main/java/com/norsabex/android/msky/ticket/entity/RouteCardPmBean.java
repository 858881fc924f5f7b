/*
 * Mutable holder for one route: departure and destination city, airport, code and code type, plus
 * airline, cabin, dates, a round-trip flag and flags for child and infant passengers. Each setter
 * stores its value as given, with no validation and no link between fields. Dates are plain
 * Strings, so their format is whatever the caller supplies.
 */
package com.norsabex.android.msky.ticket.entity;

public class RouteCardPmBean {
	private String deptCityName;
	private String deptAirportName;
	private String destCityName;
	private String destAirportName;
	private String airline;
	private String bigCabin;
	/**
	 * returnDate is stored independently of isRoundTrip; nothing here clears it when the flag is
	 * false, so readers should check the flag first.
	 */
	private String departureDate;
	private String returnDate;
	private String deptCode;
	private String destCode;
	/**
	 * No setter exists for either code type, so within this class they keep the int default 0
	 * unless assigned by some other means.
	 */
	private int deptCodeType;
	private int destCodeType;
	private boolean isRoundTrip;
	private boolean hasChild;
	private boolean hasInfant;


	/**
	 * Reads the same field as isIsRoundTrip; both getters always agree, and setIsRoundTrip updates
	 * what each returns.
	 */
	public boolean isRoundTrip(){return isRoundTrip;}

	public int getDeptCodeType(){return deptCodeType ;}

	public int getDestCodeType(){return destCodeType ;}

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getBigCabin() {
		return bigCabin;
	}

	public void setBigCabin(String bigCabin) {
		this.bigCabin = bigCabin;
	}

	public String getDepartureDate() {
		return departureDate;
	}

	public void setDepartureDate(String departureDate) {
		this.departureDate = departureDate;
	}

	public String getDeptAirportName() {
		return deptAirportName;
	}

	public void setDeptAirportName(String deptAirportName) {
		this.deptAirportName = deptAirportName;
	}

	public String getDeptCityName() {
		return deptCityName;
	}

	public void setDeptCityName(String deptCityName) {
		this.deptCityName = deptCityName;
	}

	public String getDeptCode() {
		return deptCode;
	}

	public void setDeptCode(String deptCode) {
		this.deptCode = deptCode;
	}

	public String getDestAirportName() {
		return destAirportName;
	}

	public void setDestAirportName(String destAirportName) {
		this.destAirportName = destAirportName;
	}

	public String getDestCityName() {
		return destCityName;
	}

	public void setDestCityName(String destCityName) {
		this.destCityName = destCityName;
	}

	public String getDestCode() {
		return destCode;
	}

	public void setDestCode(String destCode) {
		this.destCode = destCode;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public boolean isHasInfant() {
		return hasInfant;
	}

	public void setHasInfant(boolean hasInfant) {
		this.hasInfant = hasInfant;
	}

	public boolean isIsRoundTrip() {
		return isRoundTrip;
	}

	public void setIsRoundTrip(boolean isRoundTrip) {
		this.isRoundTrip = isRoundTrip;
	}

	public String getReturnDate() {
		return returnDate;
	}

	public void setReturnDate(String returnDate) {
		this.returnDate = returnDate;
	}
}

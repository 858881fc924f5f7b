/*
 * Carries one user's trip statistics: details of their longest and most delayed flights kept as
 * preformatted strings, counts for four six-hour slots of the day, key-value arrays for
 * destination cities and airlines, and totals of trips, time and mileage. Every member is a plain
 * getter or setter pair with no checks, so the class computes nothing and passes values through
 * exactly as set.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cTripStatP3 implements S2cParamInf {
	
	/**
	 * Fixes the stream version for Java serialization; changing it makes instances written under
	 * the old value unreadable.
	 */
	private static final long serialVersionUID = -6323027211256775174L;
	/**
	 * Counts such as airportcount and the delay time are Strings, so they arrive already formatted
	 * and cannot be summed or compared numerically without parsing.
	 */
	private String airplanetypes;
	private String airportcount;
	private String mostdelaytime;
	private String northest;
	private String southest;
	private String earliesttime;
	private String latesttime;
	/**
	 * The three longest fields together describe one flight; they are set separately, so a sender
	 * must fill all three from the same flight to keep them consistent.
	 */
	private String longestfltno;
	private String longestbeg;
	private String longestend;
	/**
	 * Like the longest trio, these three mostdelay fields describe one flight together and have no
	 * link to each other in code.
	 */
	private String mostdelayfltno;//最大延误航班号
	private String mostdelaybeg;//最大延误出发城市+机场名称
	private String mostdelayend;//最大延误到达城市+机场名称
	private String description;
	private String descriptionforshare;
	private String percentile;
	/**
	 * Defaults to 0, the first state in the trailing list; the -1 listed there only appears if a
	 * sender sets it explicitly.
	 */
	private int authstatus; //0=未认证,1=认证通过,2=认证中,3=认证不通过 -1:取行程认证默认值
	
	/**
	 * Four separate ints with no shared total and no link to tripamount, so a consumer showing
	 * shares must sum them itself: 2, 5, 3 and 0 give 10, making the morning share 50%.
	 */
	private int dawntime; //0~6点数量
	private int morningtime; //6~12点数量
	private int noontime;//12~18点数量
	private int nitetime;//18~24点数量
	
	/**
	 * Both arrays start as null, not empty as the arrays in S2cTwitter and S2cUserinfo do, so
	 * iterate only after a null check.
	 */
	private S2cTripStatKeyValue[] cities;//用于目的城市
	private S2cTripStatKeyValue[] aircompanies;//用于常乘航空公司
	/**
	 * Units for the time and mileage totals are whatever the sender used; this class does no
	 * conversion.
	 */
	private int tripamount;
	private int triptotaltime;
	private int triptotalmileage;
	
	/**
	 * Independent of authstatus here: neither setter touches the other field.
	 */
	private int userAuthenConfig;

	public String getAirplanetypes() {
		return airplanetypes;
	}
	public void setAirplanetypes(String airplanetypes) {
		this.airplanetypes = airplanetypes;
	}
	public int getUserAuthenConfig() {
		return userAuthenConfig;
	}
	public void setUserAuthenConfig(int userAuthenConfig) {
		this.userAuthenConfig = userAuthenConfig;
	}
	public String getAirportcount() {
		return airportcount;
	}
	public void setAirportcount(String airportcount) {
		this.airportcount = airportcount;
	}
	public String getMostdelaytime() {
		return mostdelaytime;
	}
	public void setMostdelaytime(String mostdelaytime) {
		this.mostdelaytime = mostdelaytime;
	}
	public int getAuthstatus() {
		return authstatus;
	}
	public void setAuthstatus(int authstatus) {
		this.authstatus = authstatus;
	}
	public String getNorthest() {
		return northest;
	}
	public void setNorthest(String northest) {
		this.northest = northest;
	}
	public String getSouthest() {
		return southest;
	}
	public void setSouthest(String southest) {
		this.southest = southest;
	}
	public String getEarliesttime() {
		return earliesttime;
	}
	public void setEarliesttime(String earliesttime) {
		this.earliesttime = earliesttime;
	}
	public String getLatesttime() {
		return latesttime;
	}
	public void setLatesttime(String latesttime) {
		this.latesttime = latesttime;
	}

	public String getLongestfltno() {
		return longestfltno;
	}
	public void setLongestfltno(String longestfltno) {
		this.longestfltno = longestfltno;
	}
	public String getLongestbeg() {
		return longestbeg;
	}
	public void setLongestbeg(String longestbeg) {
		this.longestbeg = longestbeg;
	}
	public String getLongestend() {
		return longestend;
	}
	public void setLongestend(String longestend) {
		this.longestend = longestend;
	}
	public String getMostdelayfltno() {
		return mostdelayfltno;
	}
	public void setMostdelayfltno(String mostdelayfltno) {
		this.mostdelayfltno = mostdelayfltno;
	}
	public String getMostdelaybeg() {
		return mostdelaybeg;
	}
	public void setMostdelaybeg(String mostdelaybeg) {
		this.mostdelaybeg = mostdelaybeg;
	}
	public String getMostdelayend() {
		return mostdelayend;
	}
	public void setMostdelayend(String mostdelayend) {
		this.mostdelayend = mostdelayend;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescriptionforshare() {
		return descriptionforshare;
	}
	public void setDescriptionforshare(String descriptionforshare) {
		this.descriptionforshare = descriptionforshare;
	}
	public String getPercentile() {
		return percentile;
	}
	public void setPercentile(String percentile) {
		this.percentile = percentile;
	}

	public int getDawntime() {
		return dawntime;
	}
	public void setDawntime(int dawntime) {
		this.dawntime = dawntime;
	}
	public int getMorningtime() {
		return morningtime;
	}
	public void setMorningtime(int morningtime) {
		this.morningtime = morningtime;
	}
	public int getNoontime() {
		return noontime;
	}
	public void setNoontime(int noontime) {
		this.noontime = noontime;
	}
	public int getNitetime() {
		return nitetime;
	}
	public void setNitetime(int nitetime) {
		this.nitetime = nitetime;
	}
	/**
	 * Returns the stored array itself, so changes a caller makes to it or its elements alter this
	 * object's state.
	 */
	public S2cTripStatKeyValue[] getCities() {
		return cities;
	}
	public void setCities(S2cTripStatKeyValue[] cities) {
		this.cities = cities;
	}
	public S2cTripStatKeyValue[] getAircompanies() {
		return aircompanies;
	}
	public void setAircompanies(S2cTripStatKeyValue[] aircompanies) {
		this.aircompanies = aircompanies;
	}
	public int getTripamount() {
		return tripamount;
	}
	public void setTripamount(int tripamount) {
		this.tripamount = tripamount;
	}
	public int getTriptotaltime() {
		return triptotaltime;
	}
	public void setTriptotaltime(int triptotaltime) {
		this.triptotaltime = triptotaltime;
	}
	public int getTriptotalmileage() {
		return triptotalmileage;
	}
	public void setTriptotalmileage(int triptotalmileage) {
		this.triptotalmileage = triptotalmileage;
	}
}

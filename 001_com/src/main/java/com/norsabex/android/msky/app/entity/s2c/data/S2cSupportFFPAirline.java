/*
 * Describes one airline whose frequent flyer program the server supports: its code and name,
 * whether a password and a verification code are needed (as 0/1 ints), a combined program and
 * picture URL, a function ids string and an added flag. The accessors are plain.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cSupportFFPAirline implements S2cParamInf {

	private static final long serialVersionUID = -6948723841216467682L;
	private String airlineCode;
	private String airlineName;
	private int ifNeedPwd;
	private String ffpAndPicUrl;
	private int	ifNeedVeriCode;// 0-不需要验证码  1-需要验证码
	/**
	 * Defaults to false until setAdded is called.
	 */
	private boolean added;
	 

	public int getIfNeedVeriCode() {
		return ifNeedVeriCode;
	}

	public void setIfNeedVeriCode(int ifNeedVeriCode) {
		this.ifNeedVeriCode = ifNeedVeriCode;
	}

	public String getAirlineCode() {
		return airlineCode;
	}

	public void setAirlineCode(String airlineCode) {
		this.airlineCode = airlineCode;
	}

	public String getAirlineName() {
		return airlineName;
	}

	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}

	public int getIfNeedPwd() {
		return ifNeedPwd;
	}

	public void setIfNeedPwd(int ifNeedPwd) {
		this.ifNeedPwd = ifNeedPwd;
	}

	public String getFfpAndPicUrl() {
		return ffpAndPicUrl;
	}

	public void setFfpAndPicUrl(String ffpAndPicUrl) {
		this.ffpAndPicUrl = ffpAndPicUrl;
	}

	public boolean isAdded() {
		return added;
	}

	public void setAdded(boolean added) {
		this.added = added;
	}

	/**
	 * The function ids the server gives the airline; the module airline list shows only those
	 * whose value is "1".
	 */
	private String functionIDs;

	/**
	 * Returns the raw string as it is stored; the ids are not split or parsed here.
	 */
	public String getFunctionIDs() {
		return functionIDs;
	}
}

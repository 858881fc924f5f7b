/*
 * Holds one airport entry: a delay level, a generic name and value pair, departure and destination
 * codes and names, and a jump target with an optional URL. All of it goes through plain accessors.
 */
package com.norsabex.android.msky.app.flight.s2c;

/**
 * 机场信息
 */
public class AirportInfo {
	/**
	 * delayLevel is a primitive int, so an entry never given a level reads as 0 rather than null.
	 */
	private int delayLevel;
	private String name;
	private String value;
	private String destAirportCode;
	private String deptAirportCode;

	private String destAirportName;
	private String deptAirportName;

	public int getDelayLevel() {
		return delayLevel;
	}
	public void setDelayLevel(int delayLevel) {
		this.delayLevel = delayLevel;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	/**
	 * jumpPage is a String, so its page codes are compared as text such as "0", not as numbers. A
	 * null jumpPage is not the same as the empty string the comment tests for, so callers must
	 * handle both.
	 */
	private String jumpPage;  //跳转页面	0:动态页,1:航延页,2:表格页,3:H5页面  如果不为"",再判断是否是定制航班页面
	private String url; // H5外链的url

	public String getJumpPage() {
		return jumpPage;
	}
	public void setJumpPage(String jumpPage) {
		this.jumpPage = jumpPage;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}

	public String getDestAirportCode() {
		return destAirportCode;
	}

	public void setDestAirportCode(String destAirportCode) {
		this.destAirportCode = destAirportCode;
	}

	public String getDeptAirportCode() {
		return deptAirportCode;
	}

	public void setDeptAirportCode(String deptAirportCode) {
		this.deptAirportCode = deptAirportCode;
	}

	public String getDestAirportName() {
		return destAirportName;
	}

	public void setDestAirportName(String destAirportName) {
		this.destAirportName = destAirportName;
	}

	public String getDeptAirportName() {
		return deptAirportName;
	}

	public void setDeptAirportName(String deptAirportName) {
		this.deptAirportName = deptAirportName;
	}
}

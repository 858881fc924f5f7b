package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * Three strings passed straight through accessors with no checking; each is null until its setter
 * runs, since none has an initializer. It implements S2cParamInf so it can go where that type is
 * expected.
 */
public class S2cFfpBean implements S2cParamInf {
	
	private static final long serialVersionUID = -6498295244055992955L;
	
	/**
	 * 航空公司常旅客卡
	 * */
	private String airline;

	/**
	 * 常旅卡说明
	 * */
	private String ffpDesc;

	/**
	 * 常旅卡分组
	 * */
	private String alliance;

	public String getAirline() {
		return airline;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public String getFfpDesc() {
		return ffpDesc;
	}

	public void setFfpDesc(String ffpDesc) {
		this.ffpDesc = ffpDesc;
	}

	public String getAlliance() {
		return alliance;
	}

	public void setAlliance(String alliance) {
		this.alliance = alliance;
	}

}

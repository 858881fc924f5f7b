/*
 * Holds one city's three-day forecast, flattened into numbered fields, plus the city name and
 * code. Suffixes 1, 2 and 3 pick the day. Each day has a low and high temperature, wind, date,
 * description and icon URL. Every field starts as the empty string, so getters return "" rather
 * than null unless a setter is given null. All values are text, and nothing here parses or checks
 * them.
 */
package com.braranor.android.lib.common.s2c;

import java.io.Serializable;

public class S2cWeatherSub implements Serializable {

	/**
	 * Stream version for Java serialization; stored instances read back only into a class
	 * declaring this same number.
	 */
	private static final long serialVersionUID = 5729694229670729504L;

	// 城市，如北京
	private String pcityname = "";

	// 城市 code，如 101010100
	private String pcitycode = "";

	// 第一天最低气温，如 15
	private String plowtemp1 = "";

	// 第一天最高气温，如 28
	private String phightemp1 = "";

	// 第一天风力描述，如 微风~3级
	private String pwind1 = "";

	// 日期，如3月29日
	private String pdate1 = "";

	// 第一天天气描述，如 晴~多云
	private String pdesc1 = "";

	// 第一天天气图标 URL
	private String picon1 = "";

	// 第二天最低气温，如 15
	private String plowtemp2 = "";

	// 第二天最高气温，如 28
	private String phightemp2 = "";

	// 第二天风力描述，如 微风~3级
	private String pwind2 = "";

	// 日期，如3月29日
	private String pdate2 = "";

	// 第二天天气描述，如 晴~多云
	private String pdesc2 = "";

	// 第二天天气图标 URL
	private String picon2 = "";

	// 第三天最低气温，如 15
	private String plowtemp3 = "";

	// 第三天最高气温，如 28
	private String phightemp3 = "";

	// 第三天风力描述，如 微风~3级
	private String pwind3 = "";

	// 日期，如3月29日
	private String pdate3 = "";

	// 第三天天气描述，如 晴~多云
	private String pdesc3 = "";

	// 第三天天气图标 URL
	private String picon3 = "";

	public String getPcityname() {
		return pcityname;
	}

	public void setPcityname(String pcityname) {
		this.pcityname = pcityname;
	}

	public String getPcitycode() {
		return pcitycode;
	}

	public void setPcitycode(String pcitycode) {
		this.pcitycode = pcitycode;
	}

	/**
	 * Temperatures are Strings, so arithmetic needs parsing: Integer.parseInt("15") gives 15, but
	 * the default "" or a value carrying a unit such as "15°" throws NumberFormatException, so
	 * callers must check first.
	 */
	public String getPlowtemp1() {
		return plowtemp1;
	}

	public void setPlowtemp1(String plowtemp1) {
		this.plowtemp1 = plowtemp1;
	}

	public String getPhightemp1() {
		return phightemp1;
	}

	public void setPhightemp1(String phightemp1) {
		this.phightemp1 = phightemp1;
	}

	public String getPwind1() {
		return pwind1;
	}

	public void setPwind1(String pwind1) {
		this.pwind1 = pwind1;
	}

	/**
	 * pdate1 is free text such as the 3月29日 in its field comment, and it is stored without any
	 * parsing.
	 */
	public String getPdate1() {
		return pdate1;
	}

	public void setPdate1(String pdate1) {
		this.pdate1 = pdate1;
	}

	public String getPdesc1() {
		return pdesc1;
	}

	public void setPdesc1(String pdesc1) {
		this.pdesc1 = pdesc1;
	}

	public String getPlowtemp2() {
		return plowtemp2;
	}

	public void setPlowtemp2(String plowtemp2) {
		this.plowtemp2 = plowtemp2;
	}

	public String getPhightemp2() {
		return phightemp2;
	}

	public void setPhightemp2(String phightemp2) {
		this.phightemp2 = phightemp2;
	}

	public String getPwind2() {
		return pwind2;
	}

	public void setPwind2(String pwind2) {
		this.pwind2 = pwind2;
	}

	public String getPdate2() {
		return pdate2;
	}

	public void setPdate2(String pdate2) {
		this.pdate2 = pdate2;
	}

	public String getPdesc2() {
		return pdesc2;
	}

	public void setPdesc2(String pdesc2) {
		this.pdesc2 = pdesc2;
	}

	public String getPlowtemp3() {
		return plowtemp3;
	}

	public void setPlowtemp3(String plowtemp3) {
		this.plowtemp3 = plowtemp3;
	}

	public String getPhightemp3() {
		return phightemp3;
	}

	public void setPhightemp3(String phightemp3) {
		this.phightemp3 = phightemp3;
	}

	public String getPwind3() {
		return pwind3;
	}

	public void setPwind3(String pwind3) {
		this.pwind3 = pwind3;
	}

	public String getPdate3() {
		return pdate3;
	}

	public void setPdate3(String pdate3) {
		this.pdate3 = pdate3;
	}

	public String getPdesc3() {
		return pdesc3;
	}

	public void setPdesc3(String pdesc3) {
		this.pdesc3 = pdesc3;
	}

	/**
	 * The icon accessors sit after the day-3 ones but keep the same numbering: getPicon1 belongs
	 * to day 1, next to pdesc1.
	 */
	public String getPicon1() {
		return picon1;
	}

	public void setPicon1(String picon1) {
		this.picon1 = picon1;
	}

	public String getPicon2() {
		return picon2;
	}

	public void setPicon2(String picon2) {
		this.picon2 = picon2;
	}

	public String getPicon3() {
		return picon3;
	}

	public void setPicon3(String picon3) {
		this.picon3 = picon3;
	}

}

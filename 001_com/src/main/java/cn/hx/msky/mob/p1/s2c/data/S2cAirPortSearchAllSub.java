package cn.hx.msky.mob.p1.s2c.data;

import java.io.Serializable;

/*
 * 获取航班的机场数据的列表
 * 
 */
public class S2cAirPortSearchAllSub implements Serializable {
	
	/**
	 * Serializable directly, so serialVersionUID must stay fixed while older serialized copies
	 * still have to be read. Every string starts empty except province, which starts as null.
	 */
	private static final long serialVersionUID = 4494196801542126243L;

	/**
	 * 省份
	 */
	private String province;

	/**
	 * 城市代码
	 * */
	private String cityCode = "";

	/**
	 * 航站编码
	 */
	private String cnbabla = "";

	/**
	 * 机场名称
	 */
	private String cityName = "";

	/**
	 * 国家
	 */
	private String country = "";

	/**
	 * 类型(国内 / 国际)
	 */
	private String type = "";

	/**
	 * 是否可用
	 */
	private int isUse = 1;

	/**
	 * 概要
	 */
	private String summary = "";

	/**
	 * 城市简称
	 */
	private String cityMiniName = "";

	/**
	 * 是否民用机场
	 */
	private int isCivil = 1;

	/**
	 * x点坐标
	 */
	private String x = "";

	/**
	 * y点坐标
	 */
	private String y = "";

	/**
	 * 英文名称
	 */
	private String engName = "";

	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}

	/**
	 * @return the cityCode
	 */
	public String getCityCode() {
		return cityCode;
	}

	/**
	 * @return the cnbabla
	 */
	public String getCnbabla() {
		return cnbabla;
	}

	/**
	 * @return the cityName
	 */
	public String getCityName() {
		return cityName;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the isUse
	 */
	public int getIsUse() {
		// isUse and isCivil default to 1, so an airport whose data lacks these values counts as
		// usable and civil.
		return isUse;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @return the cityMiniName
	 */
	public String getCityMiniName() {
		return cityMiniName;
	}

	/**
	 * @return the isCivil
	 */
	public int getIsCivil() {
		return isCivil;
	}

	/**
	 * @return the x
	 */
	public String getX() {
		// The coordinates are stored as strings and are empty by default. Check for empty or null
		// before parsing them as numbers.
		return x;
	}

	/**
	 * @return the y
	 */
	public String getY() {
		return y;
	}

	/**
	 * @return the engName
	 */
	public String getEngName() {
		return engName;
	}

	/**
	 * @param province the province to set
	 */
	public void setProvince(String province) {
		// Setters store whatever they are given, so a null from the response replaces the empty
		// default and callers may still see null.
		this.province = province;
	}

	/**
	 * @param cityCode the cityCode to set
	 */
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	/**
	 * @param cnbabla the cnbabla to set
	 */
	public void setCnbabla(String cnbabla) {
		this.cnbabla = cnbabla;
	}

	/**
	 * @param cityName the cityName to set
	 */
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @param isUse the isUse to set
	 */
	public void setIsUse(int isUse) {
		this.isUse = isUse;
	}

	/**
	 * @param summary the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @param cityMiniName the cityMiniName to set
	 */
	public void setCityMiniName(String cityMiniName) {
		this.cityMiniName = cityMiniName;
	}

	/**
	 * @param isCivil the isCivil to set
	 */
	public void setIsCivil(int isCivil) {
		this.isCivil = isCivil;
	}

	/**
	 * @param x the x to set
	 */
	public void setX(String x) {
		this.x = x;
	}

	/**
	 * @param y the y to set
	 */
	public void setY(String y) {
		this.y = y;
	}

	/**
	 * @param engName the engName to set
	 */
	public void setEngName(String engName) {
		this.engName = engName;
	}
}

/*
 * Holds the data for one homepage view: an ads string, an alert bar, city code and name, and
 * departure and destination airport codes, names and terminals. It also has the flight number,
 * delay and ETA, a default departure time, hint title and content, a contact name and mobile, and
 * three lists of hints. Two inner classes model the alert bar and a single hint, which is a colour
 * plus text. Every value is stored as set, and nothing here validates a field or links one field
 * to another.
 */
package com.norsabex.android.msky.carservice.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cCarServiceHomepage implements S2cParamInf
{
	/**
	 * Ads are held as a single string, not a list, and nothing here splits or parses it.
	 */
	private String ads;
	private AlertBarBean alertBar;
	private String cityCode;
	private String cityName;
	/**
	 * Times are kept as strings, so this class does no date arithmetic and no time zone handling.
	 */
	private String defaultDepartureTime;
	/**
	 * The field and its accessors are spelled deptAirporCode, so mapping by property name must
	 * match that spelling exactly.
	 */
	private String deptAirporCode;
	private String deptAirportName;
	/**
	 * All three hint lists use the HintList type, so each entry is just a colour string plus text.
	 */
	private List<HintList> deptDestHint;
	private String deptTerminal;
	private String destAirportCode;
	private String destAirportName;
	private String destTerminal;
	private String eta;
	private List<HintList> favorableHint;
	/**
	 * The delay is an int that defaults to 0, so an unset delay cannot be told apart from a delay
	 * of zero.
	 */
	private int flightDelayTime;
	private String flightNo;
	private String hintContent;
	private List<HintList> hintList;
	private String hintTitle;
	private String mobile;
	private String name;
	
	public AlertBarBean getAlertBar()
	{
		return alertBar;
	}
	public void setAlertBar(AlertBarBean alertBar)
	{
		this.alertBar = alertBar;
	}
	public List<HintList> getDeptDestHint()
	{
		return deptDestHint;
	}
	public void setDeptDestHint(List<HintList> deptDestHint)
	{
		this.deptDestHint = deptDestHint;
	}
	public List<HintList> getFavorableHint()
	{
		return favorableHint;
	}
	public void setFavorableHint(List<HintList> favorableHint)
	{
		this.favorableHint = favorableHint;
	}
	public String getCityCode()
	{
		return cityCode;
	}
	public void setCityCode(String cityCode)
	{
		this.cityCode = cityCode;
	}
	public String getCityName()
	{
		return cityName;
	}
	public void setCityName(String cityName)
	{
		this.cityName = cityName;
	}
	public String getDefaultDepartureTime()
	{
		return defaultDepartureTime;
	}
	public void setDefaultDepartureTime(String defaultDepartureTime)
	{
		this.defaultDepartureTime = defaultDepartureTime;
	}
	public String getDeptAirporCode()
	{
		return deptAirporCode;
	}
	public void setDeptAirporCode(String deptAirporCode)
	{
		this.deptAirporCode = deptAirporCode;
	}
	public String getDeptAirportName()
	{
		return deptAirportName;
	}
	public void setDeptAirportName(String deptAirportName)
	{
		this.deptAirportName = deptAirportName;
	}
	public String getDeptTerminal()
	{
		return deptTerminal;
	}
	public void setDeptTerminal(String deptTerminal)
	{
		this.deptTerminal = deptTerminal;
	}
	public String getDestAirportCode()
	{
		return destAirportCode;
	}
	public void setDestAirportCode(String destAirportCode)
	{
		this.destAirportCode = destAirportCode;
	}
	public String getDestAirportName()
	{
		return destAirportName;
	}
	public void setDestAirportName(String destAirportName)
	{
		this.destAirportName = destAirportName;
	}
	public String getDestTerminal()
	{
		return destTerminal;
	}
	public void setDestTerminal(String destTerminal)
	{
		this.destTerminal = destTerminal;
	}
	public int getFlightDelayTime()
	{
		return flightDelayTime;
	}
	public void setFlightDelayTime(int flightDelayTime)
	{
		this.flightDelayTime = flightDelayTime;
	}
	public String getFlightNo()
	{
		return flightNo;
	}
	public void setFlightNo(String flightNo)
	{
		this.flightNo = flightNo;
	}
	public String getHintContent()
	{
		return hintContent;
	}
	public void setHintContent(String hintContent)
	{
		this.hintContent = hintContent;
	}
	public List<HintList> getHintList()
	{
		return hintList;
	}
	public void setHintList(List<HintList> hintList)
	{
		this.hintList = hintList;
	}
	public String getHintTitle()
	{
		return hintTitle;
	}
	public void setHintTitle(String hintTitle)
	{
		this.hintTitle = hintTitle;
	}
	public String getMobile()
	{
		return mobile;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	

	public String getEta() {
		return eta;
	}
	public void setEta(String eta) {
		this.eta = eta;
	}
	/**
	 * This is a non-static inner class, so each instance needs an enclosing S2cCarServiceHomepage,
	 * as in homepage.new AlertBarBean(), and keeps a reference to it. Any code that builds these
	 * objects must supply that outer instance.
	 */
	public class AlertBarBean
	{
		private String jumpPage;
		/**
		 * jumpPage, pm and property are three independent strings, and nothing here requires any
		 * of them to be set.
		 */
		private String pm;
		private String property;
		public String getProperty() {
			return property;
		}
		public void setProperty(String property) {
			this.property = property;
		}
		public String getJumpPage()
		{
			return jumpPage;
		}
		public void setJumpPage(String jumpPage)
		{
			this.jumpPage = jumpPage;
		}
		public String getPm()
		{
			return pm;
		}
		public void setPm(String pm)
		{
			this.pm = pm;
		}
	}
	
	/**
	 * This is also an inner class, so the same enclosing-instance rule applies; fontColor is a raw
	 * string with no format check.
	 */
	public class HintList
	{
		private String fontColor;
		private String hintText;
		public String getFontColor()
		{
			return fontColor;
		}
		public void setFontColor(String fontColor)
		{
			this.fontColor = fontColor;
		}
		public String getHintText()
		{
			return hintText;
		}
		public void setHintText(String hintText)
		{
			this.hintText = hintText;
		}
	}
	public String getAds() {
		return ads;
	}
	public void setAds(String ads) {
		this.ads = ads;
	}
	
}

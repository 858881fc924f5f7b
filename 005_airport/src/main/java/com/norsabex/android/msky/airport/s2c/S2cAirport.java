/*
 * Carries airport page data as one mutable object, with nested WitSecurity and RunStatistics types
 * for grouped parts. It holds background images, run statistics, comments, service lists, weather
 * and flight strings, and boolean flags. All members are plain getters and setters with no checks
 * or defaults. Any unset object, list or string is null, and any unset flag is false. The flags
 * are stored apart from the data they sit beside; nothing here ties, for example, isNeedRunStat to
 * runStatistics being non-null, so a flag can be true while its data is null.
 */
package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.s2c.AirportComment;

import java.util.List;

public class S2cAirport {

	/**
	 * Two separate image strings; setting one does not clear or fill the other.
	 */
	private String backgroundImage;
	private String backgroundImageGif;
	private RunStatistics runStatistics;

	private AirportComment airportComments;

	/**
	 * airportServiceList and basicServiceList are independent lists of the same element type;
	 * neither is derived from the other.
	 */
	private List<AirportService> airportServiceList;

	// 城市天气之类的
	private String weather;
	/**
	 * Weather and flight figures stay raw strings with no parsing or units applied here, so any
	 * conversion happens where they are read.
	 */
	private String delayFlight;
	private String cancelFlight;
	private String traffic;
	private String visibility;
	private String temperature;
	private String wind;
	private String weatherIcon;
	//本机场是否需要秘密信息
	private boolean isNeedSecretInfo;
	//本机场是否需要机场统计统计数据
	private boolean isNeedRunStat;
	//本机场是否需要安检服务
	private boolean isNeedSecurity;
	//本机场是否需要特色服务
	private boolean isNeedSpecial;
	// 必要的几个服务
	private List<AirportService> basicServiceList;
	/**
	 * A single object kept apart from the isNeedSpecial flag; either can be set without the other.
	 */
	private SpecialService specialService;

	private String secretInfo;
	
	private WitSecurity witSecurity;
	private String urlWeather;
	//是否需要基本信息
	private boolean isNeedBasicInfo;
	//航点是否需要航点评论
	private boolean isNeedAirportComments;

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public RunStatistics getRunStatistics() {
		return runStatistics;
	}

	public void setRunStatistics(RunStatistics runStatistics) {
		this.runStatistics = runStatistics;
	}

	public String getWind() {
		return wind;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getWeatherIcon() {
		return weatherIcon;
	}

	public void setWeatherIcon(String weatherIcon) {
		this.weatherIcon = weatherIcon;
	}

	public AirportComment getAirportComments() {
		return airportComments;
	}

	public void setAirportComments(AirportComment airportComments) {
		this.airportComments = airportComments;
	}

	public String getCancelFlight() {
		return cancelFlight;
	}

	public void setCancelFlight(String cancelFlight) {
		this.cancelFlight = cancelFlight;
	}

	public String getSecretInfo() {
		return secretInfo;
	}

	public void setSecretInfo(String secretInfo) {
		this.secretInfo = secretInfo;
	}

	public String getTemperature() {
		return temperature;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public SpecialService getSpecialService() {
		return specialService;
	}

	public void setSpecialService(SpecialService specialService) {
		this.specialService = specialService;
	}

	public List<AirportService> getAirportServiceList() {
		return airportServiceList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through
	 * getAirportServiceList; the same holds for the other list setter.
	 */
	public void setAirportServiceList(List<AirportService> airportServiceList) {
		this.airportServiceList = airportServiceList;
	}

	public List<AirportService> getBasicServiceList() {
		return basicServiceList;
	}

	public void setBasicServiceList(List<AirportService> basicServiceList) {
		this.basicServiceList = basicServiceList;
	}

	public String getWeather() {
		return weather;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public String getDelayFlight() {
		return delayFlight;
	}

	public void setDelayFlight(String delayFlight) {
		this.delayFlight = delayFlight;
	}

	public String getTraffic() {
		return traffic;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	/**
	 * Each flag field carries an is prefix while its setter drops it (setNeedSecretInfo).
	 * Bean-style readers therefore see the property as needSecretInfo, and the same pattern holds
	 * for every flag here.
	 */
	public boolean isNeedSecretInfo() {
		return isNeedSecretInfo;
	}

	public void setNeedSecretInfo(boolean isNeedSecretInfo) {
		this.isNeedSecretInfo = isNeedSecretInfo;
	}

	public boolean isNeedRunStat() {
		return isNeedRunStat;
	}

	public void setNeedRunStat(boolean isNeedRunStat) {
		this.isNeedRunStat = isNeedRunStat;
	}

	public boolean isNeedSecurity() {
		return isNeedSecurity;
	}

	public void setNeedSecurity(boolean isNeedSecurity) {
		this.isNeedSecurity = isNeedSecurity;
	}

	public boolean isNeedSpecial() {
		return isNeedSpecial;
	}

	public void setNeedSpecial(boolean isNeedSpecial) {
		this.isNeedSpecial = isNeedSpecial;
	}

	public boolean isNeedBasicInfo() {
		return isNeedBasicInfo;
	}

	public void setNeedBasicInfo(boolean isNeedBasicInfo) {
		this.isNeedBasicInfo = isNeedBasicInfo;
	}

	public boolean isNeedAirportComments() {
		return isNeedAirportComments;
	}

	public void setNeedAirportComments(boolean isNeedAirportComments) {
		this.isNeedAirportComments = isNeedAirportComments;
	}

	public WitSecurity getWitSecurity() {
		return witSecurity;
	}

	public void setWitSecurity(WitSecurity witSecurity) {
		this.witSecurity = witSecurity;
	}

	public String getUrlWeather() {
		return urlWeather;
	}

	public void setUrlWeather(String urlWeather) {
		this.urlWeather = urlWeather;
	}

	public String getBackgroundImageGif() {
		return backgroundImageGif;
	}

	public void setBackgroundImageGif(String backgroundImageGif) {
		this.backgroundImageGif = backgroundImageGif;
	}

	/**
	 * Groups a security link with a List of SecurityCheck entries; securityMap holds a List, not a
	 * map, and both fields stay null until set.
	 */
	public static class WitSecurity{
		
		private String urlSecurity;
		private List<SecurityCheck> securityMap;
		
		public String getUrlSecurity() {
			return urlSecurity;
		}
		public void setUrlSecurity(String urlSecurity) {
			this.urlSecurity = urlSecurity;
		}
		public List<SecurityCheck> getSecurityMap() {
			return securityMap;
		}
		public void setSecurityMap(List<SecurityCheck> securityMap) {
			this.securityMap = securityMap;
		}
	}
	
	/**
	 * Each of its three fields may be null on its own, because no constructor or default fills
	 * them.
	 */
	public static class RunStatistics {
		/*
		 * 到达/出发运行统计
		 */
		private AirportRunStat arrRunStat;
		private AirportRunStat depRunStat;
		/*
		 * 链接的URL
		 */
		private String urlRunStat;

		public AirportRunStat getArrRunStat() {
			return arrRunStat;
		}

		public void setArrRunStat(AirportRunStat arrRunStat) {
			this.arrRunStat = arrRunStat;
		}

		public AirportRunStat getDepRunStat() {
			return depRunStat;
		}

		public void setDepRunStat(AirportRunStat depRunStat) {
			this.depRunStat = depRunStat;
		}

		public String getUrlRunStat() {
			return urlRunStat;
		}

		public void setUrlRunStat(String urlRunStat) {
			this.urlRunStat = urlRunStat;
		}
	}
}

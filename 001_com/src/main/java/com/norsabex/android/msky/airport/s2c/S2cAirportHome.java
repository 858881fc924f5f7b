/*
 * Holds a serializable server-to-client snapshot of one airport's home data: identifying strings,
 * a nested weather record, weather and traffic readings with their detail URLs, and two service
 * lists. Unlike the gate records, no field here has an initializer, so every reference field
 * starts null and readers must check before use. The nested AirportWeatherInfoBean is Serializable
 * too, which Java serialization requires before a non-null airportWeatherInfo can be written out
 * with this object.
 */
package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

public class S2cAirportHome implements S2cParamInf, Serializable {
	
    private String airport;
    private String type;
    private String backgroundImage;
    private AirportWeatherInfoBean airportWeatherInfo;
    private String visibilityLevelText;
    private String visibility;
    /**
     * Weather readings are strings, so a caller wanting numbers must parse them and handle text
     * that does not parse.
     */
    private String temprature;
    private String wind;
    private String weatherInfoUrl;
	private String traffic;
	/**
	 * The only primitive field: when unset it reads 0, which callers cannot tell apart from an
	 * explicit 0.
	 */
	private int trafficType;
	/**
	 * Counts such as the queue, delayed and cancelled flights are also held as strings, not ints.
	 */
	private String queueNumber;
	private String delayFlight;
	private String cancelFlight;
	private String trafficInfoUrl;

	private List<SpecialServiceList> specialServiceList;
	private List<BaseServiceList> baseServiceList;


	public String getAirport() {
		return airport;
	}


	public void setAirport(String airport) {
		this.airport = airport;
	}


	public String getBackgroundImage() {
		return backgroundImage;
	}


	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}



	public String getVisibilityLevelText() {
		return visibilityLevelText;
	}


	public void setVisibilityLevelText(String visibilityLevelText) {
		this.visibilityLevelText = visibilityLevelText;
	}


	public String getVisibility() {
		return visibility;
	}


	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}


	public String getTemprature() {
		return temprature;
	}


	public void setTemprature(String temprature) {
		this.temprature = temprature;
	}


	public String getWind() {
		return wind;
	}


	public void setWind(String wind) {
		this.wind = wind;
	}


	public String getWeatherInfoUrl() {
		return weatherInfoUrl;
	}


	public void setWeatherInfoUrl(String weatherInfoUrl) {
		this.weatherInfoUrl = weatherInfoUrl;
	}


	public String getTraffic() {
		return traffic;
	}


	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}


	public int getTrafficType() {
		return trafficType;
	}


	public void setTrafficType(int trafficType) {
		this.trafficType = trafficType;
	}


	public String getQueueNumber() {
		return queueNumber;
	}


	public void setQueueNumber(String queueNumber) {
		this.queueNumber = queueNumber;
	}


	public String getDelayFlight() {
		return delayFlight;
	}


	public void setDelayFlight(String delayFlight) {
		this.delayFlight = delayFlight;
	}


	public String getCancelFlight() {
		return cancelFlight;
	}


	public void setCancelFlight(String cancelFlight) {
		this.cancelFlight = cancelFlight;
	}


	public String getTrafficInfoUrl() {
		return trafficInfoUrl;
	}


	public void setTrafficInfoUrl(String trafficInfoUrl) {
		this.trafficInfoUrl = trafficInfoUrl;
	}
	/**
	 * Null until a weather bean is stored, since the field has no initializer.
	 */
	public AirportWeatherInfoBean getAirportWeatherInfo() {
		return airportWeatherInfo;
	}


	public void setAirportWeatherInfo(AirportWeatherInfoBean airportWeatherInfo) {
		this.airportWeatherInfo = airportWeatherInfo;
	}


	/**
	 * Returns the held list itself, not a copy, so a caller's edits change this object's data.
	 */
	public List<SpecialServiceList> getSpecialServiceList() {
		return specialServiceList;
	}


	public List<BaseServiceList> getBaseServiceList() {
		return baseServiceList;
	}


	public void setBaseServiceList(List<BaseServiceList> baseServiceList) {
		this.baseServiceList = baseServiceList;
	}


	/**
	 * Static and Serializable, so it can be built on its own and serialized as part of the home
	 * object; its three fields start null.
	 */
	public static class AirportWeatherInfoBean implements Serializable {

		private String title;

		private String time;

		private String content;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}

}

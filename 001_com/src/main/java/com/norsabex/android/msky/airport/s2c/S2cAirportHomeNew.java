/*
 * Holds a server-to-client airport home snapshot with the same field names as S2cAirportHome plus
 * paired landonn and takeoff queue, speed and past-hour passenger figures, the latest off and onn
 * flight numbers with times, an airrouteurl and a specialService string. Unlike S2cAirportHome it
 * does not implement Serializable, and its weather field uses the AirportWeatherInfo type rather
 * than the nested AirportWeatherInfoBean, so objects cannot move between the two classes without
 * conversion. Each of its 29 fields has a matching setter and getter; all reference fields start
 * null and trafficType starts at 0.
 */
package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cAirportHomeNew implements S2cParamInf {
    private String airport;
    private AirportWeatherInfo airportWeatherInfo;
    private String airrouteurl;
    private String backgroundImage;
    private List<BaseServiceList> baseServiceList;
    private String cancelFlight;
    private String delayFlight;
    /**
     * The landonn and takeoff groups mirror each other field for field (past-hour passengers,
     * queue, speed) and all are strings, so display or sorting by value needs parsing first.
     */
    private String landonnPassengerWithpasthour;
    private String landonnQueue;
    private String landonnSpeed;
    /**
     * Each latest off or onn flight number has a matching time field; the two are set separately,
     * so one can be present without the other.
     */
    private String latestOffFltno;
    private String latestOffTime;
    private String latestOnnFltno;
    private String latestOnnTime;
    private String queueNumber;
    /**
     * Set independently of specialServiceList; nothing here keeps the string and the list
     * consistent.
     */
    private String specialService;
    private List<SpecialServiceList> specialServiceList;
    private String takeoffPassengerWithpasthour;
    private String takeoffQueue;
    private String takeoffSpeed;
    private String temprature;
    private String traffic;
    private String trafficInfoUrl;
    /**
     * Cannot express absence: a value never set and an explicit 0 both read 0.
     */
    private int trafficType;
    private String type;
    private String visibility;
    private String visibilityLevelText;
    private String weatherInfoUrl;
    private String wind;

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public String getAirport() {
        return this.airport;
    }
    
    public void setAirportWeatherInfo(AirportWeatherInfo airportWeatherInfo) {
         this.airportWeatherInfo = airportWeatherInfo;
     }
     /**
      * Returns null unless a weather object was stored, so guard before reading it.
      */
     public AirportWeatherInfo getAirportWeatherInfo() {
         return this.airportWeatherInfo;
     }
	public void setAirrouteurl(String airrouteurl) {
		this.airrouteurl = airrouteurl;
	}

	public String getAirrouteurl() {
		return this.airrouteurl;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public String getBackgroundImage() {
		return this.backgroundImage;
	}

	/**
	 * Stores the caller's list reference as is, so later edits to that list show through
	 * getBaseServiceList.
	 */
	public void setBaseServiceList(List<BaseServiceList> baseServiceList) {
		this.baseServiceList = baseServiceList;
	}

	public List<BaseServiceList> getBaseServiceList() {
		return this.baseServiceList;
	}

	public void setCancelFlight(String cancelFlight) {
		this.cancelFlight = cancelFlight;
	}

	public String getCancelFlight() {
		return this.cancelFlight;
	}

	public void setDelayFlight(String delayFlight) {
		this.delayFlight = delayFlight;
	}

	public String getDelayFlight() {
		return this.delayFlight;
	}

	public void setLandonnPassengerWithpasthour(String landonnPassengerWithpasthour) {
		this.landonnPassengerWithpasthour = landonnPassengerWithpasthour;
	}

	public String getLandonnPassengerWithpasthour() {
		return this.landonnPassengerWithpasthour;
	}

	public void setLandonnQueue(String landonnQueue) {
		this.landonnQueue = landonnQueue;
	}

	public String getLandonnQueue() {
		return this.landonnQueue;
	}

	public void setLandonnSpeed(String landonnSpeed) {
		this.landonnSpeed = landonnSpeed;
	}

	public String getLandonnSpeed() {
		return this.landonnSpeed;
	}

	public void setLatestOffFltno(String latestOffFltno) {
		this.latestOffFltno = latestOffFltno;
	}

	public String getLatestOffFltno() {
		return this.latestOffFltno;
	}

	public void setLatestOffTime(String latestOffTime) {
		this.latestOffTime = latestOffTime;
	}

	public String getLatestOffTime() {
		return this.latestOffTime;
	}

	public void setLatestOnnFltno(String latestOnnFltno) {
		this.latestOnnFltno = latestOnnFltno;
	}

	public String getLatestOnnFltno() {
		return this.latestOnnFltno;
	}

	public void setLatestOnnTime(String latestOnnTime) {
		this.latestOnnTime = latestOnnTime;
	}

	public String getLatestOnnTime() {
		return this.latestOnnTime;
	}

	public void setQueueNumber(String queueNumber) {
		this.queueNumber = queueNumber;
	}

	public String getQueueNumber() {
		return this.queueNumber;
	}

	public void setSpecialService(String specialService) {
		this.specialService = specialService;
	}

	public String getSpecialService() {
		return this.specialService;
	}

	/**
	 * Same reference behaviour as the base list: no copy is taken on set or get.
	 */
	public void setSpecialServiceList(List<SpecialServiceList> specialServiceList) {
		this.specialServiceList = specialServiceList;
	}

	public List<SpecialServiceList> getSpecialServiceList() {
		return this.specialServiceList;
	}

	public void setTakeoffPassengerWithpasthour(String takeoffPassengerWithpasthour) {
		this.takeoffPassengerWithpasthour = takeoffPassengerWithpasthour;
	}

	public String getTakeoffPassengerWithpasthour() {
		return this.takeoffPassengerWithpasthour;
	}

	public void setTakeoffQueue(String takeoffQueue) {
		this.takeoffQueue = takeoffQueue;
	}

	public String getTakeoffQueue() {
		return this.takeoffQueue;
	}

	public void setTakeoffSpeed(String takeoffSpeed) {
		this.takeoffSpeed = takeoffSpeed;
	}

	public String getTakeoffSpeed() {
		return this.takeoffSpeed;
	}

	public void setTemprature(String temprature) {
		this.temprature = temprature;
	}

	public String getTemprature() {
		return this.temprature;
	}

	public void setTraffic(String traffic) {
		this.traffic = traffic;
	}

	public String getTraffic() {
		return this.traffic;
	}

	/**
	 * URLs are kept as plain strings; nothing here checks that they parse.
	 */
	public void setTrafficInfoUrl(String trafficInfoUrl) {
		this.trafficInfoUrl = trafficInfoUrl;
	}

	public String getTrafficInfoUrl() {
		return this.trafficInfoUrl;
	}

	/**
	 * Accepts any int; no range is checked here.
	 */
	public void setTrafficType(int trafficType) {
		this.trafficType = trafficType;
	}

	public int getTrafficType() {
		return this.trafficType;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public String getVisibility() {
		return this.visibility;
	}

	/**
	 * Level text and visibility are separate fields; setting one leaves the other unchanged.
	 */
	public void setVisibilityLevelText(String visibilityLevelText) {
		this.visibilityLevelText = visibilityLevelText;
	}

	public String getVisibilityLevelText() {
		return this.visibilityLevelText;
	}

	public void setWeatherInfoUrl(String weatherInfoUrl) {
		this.weatherInfoUrl = weatherInfoUrl;
	}

	public String getWeatherInfoUrl() {
		return this.weatherInfoUrl;
	}

	/**
	 * Stored as raw text like the other weather readings.
	 */
	public void setWind(String wind) {
		this.wind = wind;
	}

	public String getWind() {
		return this.wind;
	}

}

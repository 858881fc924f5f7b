/*
 * Holds one airport's status snapshot as a bean. It carries the latestOnn and latestOff flight
 * number and time pairs, queue and speed figures, delay and cancel counts, traffic, weather and
 * air-quality text, links, a QR value and an array of airport functions. Every value is stored
 * exactly as set and returned unchanged, and no getter computes, parses or checks anything. No
 * serialVersionUID is declared, so Java derives one from the class structure, and adding, removing
 * or retyping a field changes it and stops older serialized copies from being read back.
 */
package cn.hx.msky.mob.p1.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirportHome implements S2cParamInf, Serializable{

    private String airport;
    private String latestOnnFltno;
    private String latestOnnTime;
    private String latestOffFltno;
    private String latestOffTime;
    /**
     * The getter hands out this array itself, so writing into its elements changes this object. It
     * is null until set.
     */
    private AirportFunctions[] airportFunctions;
    /**
     * The queue, speed, delay and cancel figures are strings. An empty or non-numeric value is
     * stored without error, so any arithmetic must parse it and handle failure first.
     */
    private String queueNumber;
    private String takeoffSpeed;
    private String landonnSpeed;
    private String delayFlight;
    private String cancelFlight;
    /**
     * traffic, traffic_1 and traffic_2 are three independent strings, and nothing links them to
     * isTrafficNormal.
     */
    private String traffic;
    private String traffic_1;
    private String traffic_2;
    /**
     * temprature, lowTemp and highTemp are set separately as text, and nothing checks that lowTemp
     * is not above highTemp.
     */
    private String temprature;
    private String lowTemp;
    private String highTemp;
    private String type;
    private String wind;
    private String visibility;
    private String visi_leveltext;
    /**
     * The level text and the value are stored apart, and nothing keeps them in step.
     */
    private String pm25_aqileveltext;
    private String pm25_aqivalue;
    /**
     * Kept as a string and never parsed here, so its format is whatever the setter received.
     */
    private String timeStamp;
    private String airportDetailUrl;
    private String airPortQR;
    private String OffpunctualityRate;
    private String airportWeatherInformation;
    /**
     * The only primitive field. The text fields read null when never set, but this reads 0, so a
     * missing value cannot be told apart from an explicit 0.
     */
    private int isTrafficNormal;
    
    
    public String getAirPortQR() {
        return airPortQR;
    }
    public String getAirport() {
        return airport;
    }
    public String getAirportDetailUrl() {
        return airportDetailUrl;
    }
    /**
     * Returns the stored array, not a copy.
     */
    public AirportFunctions[] getAirportFunctions() {
        return airportFunctions;
    }
    public String getAirportWeatherInformation() {
        return airportWeatherInformation;
    }
    public String getCancelFlight() {
        return cancelFlight;
    }
    public String getDelayFlight() {
        return delayFlight;
    }
    public String getHighTemp() {
        return highTemp;
    }
    public int getIsTrafficNormal() {
        return isTrafficNormal;
    }
    public String getLandonnSpeed() {
        return landonnSpeed;
    }
    public String getLatestOffFltno() {
        return latestOffFltno;
    }
    public String getLatestOffTime() {
        return latestOffTime;
    }
    public String getLatestOnnFltno() {
        return latestOnnFltno;
    }
    public String getLatestOnnTime() {
        return latestOnnTime;
    }
    public String getLowTemp() {
        return lowTemp;
    }
    public String getOffpunctualityRate() {
        return OffpunctualityRate;
    }
    public String getPm25_aqileveltext() {
        return pm25_aqileveltext;
    }
    public String getPm25_aqivalue() {
        return pm25_aqivalue;
    }
    public String getQueueNumber() {
        return queueNumber;
    }
    public String getTakeoffSpeed() {
        return takeoffSpeed;
    }
    public String getTemprature() {
        return temprature;
    }
    public String getTimeStamp() {
        return timeStamp;
    }
    public String getTraffic() {
        return traffic;
    }
    public String getTraffic_1() {
        return traffic_1;
    }
    public String getTraffic_2() {
        return traffic_2;
    }
    public String getType() {
        return type;
    }
    public String getVisi_leveltext() {
        return visi_leveltext;
    }
    public String getVisibility() {
        return visibility;
    }
    public String getWind() {
        return wind;
    }
    public void setAirPortQR(String airPortQR) {
        this.airPortQR = airPortQR;
    }
    public void setAirport(String airport) {
        this.airport = airport;
    }
    public void setAirportDetailUrl(String airportDetailUrl) {
        this.airportDetailUrl = airportDetailUrl;
    }
    /**
     * Keeps the caller's array without copying, so later changes the caller makes to it show
     * through this object.
     */
    public void setAirportFunctions(AirportFunctions[] airportFunctions) {
        this.airportFunctions = airportFunctions;
    }
    public void setAirportWeatherInformation(String airportWeatherInformation) {
        this.airportWeatherInformation = airportWeatherInformation;
    }
    public void setCancelFlight(String cancelFlight) {
        this.cancelFlight = cancelFlight;
    }
    public void setDelayFlight(String delayFlight) {
        this.delayFlight = delayFlight;
    }
    public void setHighTemp(String highTemp) {
        this.highTemp = highTemp;
    }
    public void setIsTrafficNormal(int isTrafficNormal) {
        this.isTrafficNormal = isTrafficNormal;
    }
    public void setLandonnSpeed(String landonnSpeed) {
        this.landonnSpeed = landonnSpeed;
    }
    public void setLatestOffFltno(String latestOffFltno) {
        this.latestOffFltno = latestOffFltno;
    }
    public void setLatestOffTime(String latestOffTime) {
        this.latestOffTime = latestOffTime;
    }
    public void setLatestOnnFltno(String latestOnnFltno) {
        this.latestOnnFltno = latestOnnFltno;
    }
    public void setLatestOnnTime(String latestOnnTime) {
        this.latestOnnTime = latestOnnTime;
    }
    public void setLowTemp(String lowTemp) {
        this.lowTemp = lowTemp;
    }
    public void setOffpunctualityRate(String OffpunctualityRate) {
        this.OffpunctualityRate = OffpunctualityRate;
    }
    public void setPm25_aqileveltext(String pm25_aqileveltext) {
        this.pm25_aqileveltext = pm25_aqileveltext;
    }
    public void setPm25_aqivalue(String pm25_aqivalue) {
        this.pm25_aqivalue = pm25_aqivalue;
    }
    public void setQueueNumber(String queueNumber) {
        this.queueNumber = queueNumber;
    }
    public void setTakeoffSpeed(String takeoffSpeed) {
        this.takeoffSpeed = takeoffSpeed;
    }
    public void setTemprature(String temprature) {
        this.temprature = temprature;
    }
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }
    public void setTraffic_1(String traffic_1) {
        this.traffic_1 = traffic_1;
    }
    public void setTraffic_2(String traffic_2) {
        this.traffic_2 = traffic_2;
    }
    public void setType(String type) {
        this.type = type;
    }
    public void setVisi_leveltext(String visi_leveltext) {
        this.visi_leveltext = visi_leveltext;
    }
    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }
    public void setWind(String wind) {
        this.wind = wind;
    }
}

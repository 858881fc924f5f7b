/*
 * Holds airport summary data as plain fields: temperature, visibility, wind, queue and flight
 * counts, traffic text and type, two info links, a nested weather notice, and two service lists.
 * Values go in through setters and come out through the matching getters. Nothing is checked or
 * converted, so each getter returns exactly what was last set, or null (0 for trafficType) if
 * nothing was. Being Serializable lets the whole object be serialized, which succeeds only while
 * every object it holds, list elements included, is serializable too.
 */
package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 机场头部信息查询查询 <br>
 */
public class S2cAirportHome implements S2cParamInf, Serializable {

    private String airport;
    /**
     * Temperature is kept as text, so any numeric use means parsing it on the caller's side.
     */
    private String temprature;
    private String visibilityLevelText;
    private String wind;
    private String backgroundImage;
    /**
     * 天气信息对象
     */
    private AirportWeatherInfoBean airportWeatherInfo;
    /**
     * 拥堵数量
     */
    private String queueNumber;
    /**
     * 取消航班数
     */
    private String cancelFlight;
    /**
     * 延误航班数
     */
    private String delayFlight;
    /**
     * 能见度
     */
    private String visibility;
    private String weatherInfoUrl;
    private String trafficInfoUrl;
    private String type;
    private String traffic;
    /**
     * Kept as an int, so an unset value reads back as 0, while the String fields read back as
     * null.
     */
    private int trafficType;
    private List<SpecialServiceList> specialServiceList;
    private List<BaseServiceList> baseServiceList;

    /**
     * Leaves every field at its default until the setters run.
     */
    public S2cAirportHome() {
    }

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public AirportWeatherInfoBean getAirportWeatherInfo() {
        return airportWeatherInfo;
    }

    public void setAirportWeatherInfo(AirportWeatherInfoBean airportWeatherInfo) {
        this.airportWeatherInfo = airportWeatherInfo;
    }

    public String getTemprature() {
        return temprature;
    }

    public void setTemprature(String temprature) {
        this.temprature = temprature;
    }

    public String getVisibilityLevelText() {
        return visibilityLevelText;
    }

    public void setVisibilityLevelText(String visibilityLevelText) {
        this.visibilityLevelText = visibilityLevelText;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(String queueNumber) {
        this.queueNumber = queueNumber;
    }

    public String getCancelFlight() {
        return cancelFlight;
    }

    public void setCancelFlight(String cancelFlight) {
        this.cancelFlight = cancelFlight;
    }

    public String getDelayFlight() {
        return delayFlight;
    }

    public void setDelayFlight(String delayFlight) {
        this.delayFlight = delayFlight;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    /**
     * Returns the held list reference itself, not a copy, so changes made to the returned list
     * change this object.
     */
    public List<SpecialServiceList> getSpecialServiceList() {
        return specialServiceList;
    }

    public String getWeatherInfoUrl() {
        return weatherInfoUrl;
    }

    public void setWeatherInfoUrl(String weatherInfoUrl){
        this.weatherInfoUrl = weatherInfoUrl;
    }

    public String getTrafficInfoUrl() {
        return trafficInfoUrl;
    }

    public void setTrafficInfoUrl(String trafficInfoUrl){
        this.trafficInfoUrl = trafficInfoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type){
        this.type = type;
    }

    public int getTrafficType() {
        return trafficType;
    }

    public void setTrafficType(int trafficType){
        this.trafficType = trafficType;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic){
        this.traffic = traffic;
    }

    public List<BaseServiceList> getBaseServiceList() {
        return baseServiceList;
    }

    /**
     * Stores the caller's list as it is, so later changes to that list show through this object,
     * and passing null makes getBaseServiceList return null.
     */
    public void setBaseServiceList(List<BaseServiceList> baseServiceList) {
        this.baseServiceList = baseServiceList;
    }

    /**
     * Static, so it can be created and serialized without an enclosing S2cAirportHome. It must
     * stay Serializable because S2cAirportHome holds it as a field and serializes it along with
     * itself.
     */
    public static class AirportWeatherInfoBean implements Serializable {
        private String time;

        private String title;

        private String content;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

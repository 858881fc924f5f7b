/*
 * Mutable holder for an airport home view: background image, airport, type, weather readings with
 * a weather link, traffic with delay and cancel figures and a traffic link, a queue number, a
 * nested weather info bean and a list of BaseServiceList entries. Every member is a private field
 * reached through a plain getter and setter that store values unchanged, so no call order is
 * needed. No serialVersionUID is declared, so Java serialization derives one from the class
 * structure, and adding or removing members changes it.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;
import java.util.List;
import com.norsabex.android.msky.airport.s2c.BaseServiceList;

public class S2cAirportHome implements S2cParamInf, Serializable {

    private String backgroundImage;
    private String airport;
    private String type;
    //天气标签
    private String visibilityLevelText;
    private String visibility;
    private String temprature;
    private String wind;
    private String weatherInfoUrl;
    private String traffic;//出港客流
    /**
     * trafficType reads 0 until setTrafficType runs, and this class gives the number no meaning of
     * its own.
     */
    private int trafficType;
    private String delayFlight;//出港延误
    private String cancelFlight;
    private String trafficInfoUrl;

    /**
     * Starts null, not as an empty list, so callers of getBaseServiceList must handle null until
     * the setter runs; the setter keeps the caller's list itself rather than a copy.
     */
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
     * Declared among the accessors, which has no effect in Java; like the other String fields it
     * reads null until set.
     */
    private String queueNumber;//机场指数

    public String getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(String queueNumber) {
        this.queueNumber = queueNumber;
    }

    /**
     * Holds the nested AirportWeatherInfoBean and reads null until setAirportWeatherInfo runs.
     */
    private AirportWeatherInfoBean airportWeatherInfo;//机场气象信息

    public AirportWeatherInfoBean getAirportWeatherInfo() {
        return airportWeatherInfo;
    }

    public void setAirportWeatherInfo(AirportWeatherInfoBean airportWeatherInfo) {
        this.airportWeatherInfo = airportWeatherInfo;
    }

    public List<BaseServiceList> getBaseServiceList() {
        return baseServiceList;
    }

    public void setBaseServiceList(List<BaseServiceList> baseServiceList) {
        this.baseServiceList = baseServiceList;
    }

    /**
     * Static nested, so it carries no reference to an enclosing S2cAirportHome and can be built
     * and serialized on its own. It implements Serializable so the field above can be serialized
     * with the outer object, again with a derived serialVersionUID.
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

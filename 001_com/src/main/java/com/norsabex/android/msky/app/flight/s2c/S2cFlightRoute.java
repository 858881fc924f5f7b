/*
 * Carries a snapshot of a flight's route. It holds the current S2cFlyRoutePos and zone, the stops
 * as FlightStop entries, a status and three description texts, and a flyRatio double. It also
 * holds two pairs of S2cFlyRoutePos lists (nextPos/realPos and their lineChart counterparts), plus
 * radar pictures with a list of S2cLatLng bounds. Every getter hands back the stored reference, so
 * changing a returned list changes this object too. Setters replace a whole list rather than
 * merging into it.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cLatLng;

import java.io.Serializable;
import java.util.ArrayList;

public class S2cFlightRoute implements S2cParamInf {


    private S2cFlyRoutePos curPos;

    private String curZone;

    private ArrayList<FlightStop> flightStopList;

    private String flightStatus;

    private String totalFlyDesc;

    private String flyDesc;

    private String nextFlyDesc;

    /**
     * Primitive double, so it reads 0.0 when never set, while the list fields stay null.
     */
    private double flyRatio;

    private ArrayList<S2cFlyRoutePos> nextPos;

    private ArrayList<S2cFlyRoutePos> realPos;

    /**
     * Stored apart from nextPos and realPos, so the lineChart pair can hold different points;
     * setting one pair leaves the other unchanged.
     */
    private ArrayList<S2cFlyRoutePos> lineChartNextPos;

    private ArrayList<S2cFlyRoutePos> lineChartRealPos;
    /**
     * Neither this list nor imageBounds has a setter, so this class's public methods only let
     * callers read them.
     */
    private ArrayList<RadarPointPngBean> radarPointPngBeans;
    private ArrayList<S2cLatLng> imageBounds;

    public S2cFlyRoutePos getCurPos() {
        return curPos;
    }

    public String getCurZone() {
        return curZone;
    }

    public ArrayList<FlightStop> getFlightStopList() {
        return flightStopList;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public String getTotalFlyDesc() {
        return totalFlyDesc;
    }

    public String getFlyDesc() {
        return flyDesc;
    }

    public String getNextFlyDesc() {
        return nextFlyDesc;
    }

    public ArrayList<S2cFlyRoutePos> getNextPos() {
        return nextPos;
    }

    public ArrayList<S2cFlyRoutePos> getRealPos() {
        return realPos;
    }

    public double getFlyRatio() {
        return flyRatio;
    }

    public ArrayList<S2cFlyRoutePos> getLineChartNextPos() {
        return lineChartNextPos;
    }

    public ArrayList<S2cFlyRoutePos> getLineChartRealPos() {
        return lineChartRealPos;
    }

    public void setCurPos(S2cFlyRoutePos curPos) {
        this.curPos = curPos;
    }

    public void setCurZone(String curZone) {
        this.curZone = curZone;
    }

    public void setFlightStopList(ArrayList<FlightStop> flightStopList) {
        this.flightStopList = flightStopList;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public void setTotalFlyDesc(String totalFlyDesc) {
        this.totalFlyDesc = totalFlyDesc;
    }

    public void setFlyDesc(String flyDesc) {
        this.flyDesc = flyDesc;
    }

    public void setNextFlyDesc(String nextFlyDesc) {
        this.nextFlyDesc = nextFlyDesc;
    }

    public void setNextPos(ArrayList<S2cFlyRoutePos> nextPos) {
        this.nextPos = nextPos;
    }

    public void setRealPos(ArrayList<S2cFlyRoutePos> realPos) {
        this.realPos = realPos;
    }

    public void setLineChartNextPos(ArrayList<S2cFlyRoutePos> lineChartNextPos) {
        this.lineChartNextPos = lineChartNextPos;
    }

    public void setLineChartRealPos(ArrayList<S2cFlyRoutePos> lineChartRealPos) {
        this.lineChartRealPos = lineChartRealPos;
    }

    public void setFlyRatio(double flyRatio) {
        this.flyRatio = flyRatio;
    }

    public ArrayList<RadarPointPngBean> getRadarPointPngBeans() {
        return radarPointPngBeans;
    }

    public ArrayList<S2cLatLng> getImageBounds() {
        return imageBounds;
    }

    /**
     * radar实体类
     */
    public class RadarPointPngBean implements Serializable{
        /**
         * Public fields read directly, with no accessors. Because RadarPointPngBean is a
         * non-static inner class, creating an entry needs an enclosing S2cFlightRoute instance.
         */
        public String picture;
        public String sendtime;
    }
}

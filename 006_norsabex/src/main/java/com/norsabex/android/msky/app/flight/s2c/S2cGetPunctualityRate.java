/*
 * Holds one response's punctuality figures, delay statistics, delay reasons, airport details,
 * route and track points, and weather-image data for a flight. Its values are reached through
 * getters and setters, and it is typed as S2cParamInf so it can be passed wherever that interface
 * is accepted. No method computes, validates or copies anything: each setter stores the reference
 * it receives and each getter returns it unchanged, so lists and arrays read from here are shared
 * with whoever supplied them. Fields that are never set stay null, or 0 for the int fields.
 */
package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlightRouteBean;
import com.braranor.android.lib.common.s2c.S2cLatLng;
import com.norsabex.android.msky.app.flight.entity.AirportInformation;
import com.norsabex.android.msky.app.flight.entity.FlightQueueInfo;

import java.util.ArrayList;
import java.util.List;

public class S2cGetPunctualityRate implements S2cParamInf {

    /**
     * Kept as free text; nothing here checks it against a fixed set of states, so readers must
     * handle unexpected values and null.
     */
    private String flightStatus;

    /**
     * Like hisPunctualityRate, changeRate and punctualityRate, this is held as a String, so any
     * numeric use needs parsing that copes with null or non-numeric text.
     */
    private String ckiPercent;

    /**
     * Declared as List<Object>, so this class fixes no element type and readers must check or cast
     * each element; the same holds for the other delay-reason lists and takeoffFactory.
     */
    private List<Object> commonDelayReasons;

    /**
     * Stored as text under this exact name; nothing here converts or bounds it.
     */
    private String crowdeddegree;

    private List<Object> deptAirportDelayReasons;

    /**
     * The image address is kept as a plain string; imageBounds is stored separately, and nothing
     * in this class ties the two together or checks that both are present.
     */
    private String meteorogramPicUrl;

    /**
     * Plain int, so an unset average reads as 0 and cannot be told apart from a real zero; the
     * same holds for weekDeptAverageDelay, the flight counts and both delay levels.
     */
    private int weekDestAverageDelay;

    /**
     * Boxed Integer array, so single entries may be null, and unboxing such an entry into an int
     * throws NullPointerException. Only a getter is declared for this field and for weekDestDelay.
     */
    private Integer[] weekDeptDelay;

    private List<Object> takeoffFactory;

    private int deptDelayFlightNum;

    private int deptCancelFlightNum;

    private String time;

    private String timeDesc;

    /**
     * flightRoute, futureGis and realGis are stored independently; nothing here keeps the two
     * GisBean lists consistent with the route or with each other, and each may be null on its own.
     */
    private S2cFlightRouteBean flightRoute;

    private ArrayList<S2cFlightRoute.GisBean> futureGis;

    private ArrayList<S2cFlightRoute.GisBean> realGis;

    private ArrayList<S2cLatLng> imageBounds;

    /**
     * destAirportInfo and deptAirportInfo are lists, while airportInfo below is a single
     * AirportInfo and airportInformation is a list of a different type; all four are set and read
     * separately.
     */
    private List<AirportInfo> destAirportInfo;

    private int deptDelayLevel;

    private FlightQueueInfo lastOffInfo;

    private List<Object> destAirportDelayReasons;

    private Integer[] weekDestDelay;

    private int weekDeptAverageDelay;

    private int destDelayLevel;

    private String hisPunctualityRate;

    private String changeRate;

    private String punctualityRate;

    private PreFlightInfo preFlightInfo;

    private List<AirportInfo> deptAirportInfo;

    /**
     * A String rather than a parsed date, so any ordering or comparison must parse it first and
     * allow for null.
     */
    private String updateDate;

    private AirportInfo airportInfo;

    private List<AirportInformation> airportInformation;

    private String title;

    public List<AirportInfo> getDestAirportInfo() {
        return destAirportInfo;
    }

    public void setDestAirportInfo(List<AirportInfo> destAirportInfo) {
        this.destAirportInfo = destAirportInfo;
    }

    public List<AirportInfo> getDeptAirportInfo() {
        return deptAirportInfo;
    }

    public void setDeptAirportInfo(List<AirportInfo> deptAirportInfo) {
        this.deptAirportInfo = deptAirportInfo;
    }

    public String getCkiPercent() {
        return ckiPercent;
    }

    public void setCkiPercent(String ckiPercent) {
        this.ckiPercent = ckiPercent;
    }

    public String getCrowdeddegree() {
        return crowdeddegree;
    }

    public void setCrowdeddegree(String crowdeddegree) {
        this.crowdeddegree = crowdeddegree;
    }

    public void setAirportInfo(AirportInfo airportInfo) {
        this.airportInfo = airportInfo;
    }

    public AirportInfo getAirportInfo() {
        return airportInfo;
    }

    public void setAirportInformation(List<AirportInformation> airportInformation) {
        this.airportInformation = airportInformation;
    }

    public List<AirportInformation> getAirportInformation() {
        return airportInformation;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setCommonDelayReasons(List<Object> commonDelayReasons) {
        this.commonDelayReasons = commonDelayReasons;
    }

    public List<Object> getCommonDelayReasons() {
        return commonDelayReasons;
    }

    public void setDeptAirportDelayReasons(List<Object> deptAirportDelayReasons) {
        this.deptAirportDelayReasons = deptAirportDelayReasons;
    }

    public List<Object> getDeptAirportDelayReasons() {
        return deptAirportDelayReasons;
    }

    public void setDeptCancelFlightNum(int deptCancelFlightNum) {
        this.deptCancelFlightNum = deptCancelFlightNum;
    }

    public int getDeptCancelFlightNum() {
        return deptCancelFlightNum;
    }

    public void setDeptDelayFlightNum(int deptDelayFlightNum) {
        this.deptDelayFlightNum = deptDelayFlightNum;
    }

    public int getDeptDelayFlightNum() {
        return deptDelayFlightNum;
    }

    public void setDeptDelayLevel(int deptDelayLevel) {
        this.deptDelayLevel = deptDelayLevel;
    }

    public int getDeptDelayLevel() {
        return deptDelayLevel;
    }

    public void setDestAirportDelayReasons(List<Object> destAirportDelayReasons) {
        this.destAirportDelayReasons = destAirportDelayReasons;
    }

    public List<Object> getDestAirportDelayReasons() {
        return destAirportDelayReasons;
    }

    public void setDestDelayLevel(int destDelayLevel) {
        this.destDelayLevel = destDelayLevel;
    }

    public int getDestDelayLevel() {
        return destDelayLevel;
    }

    public FlightQueueInfo getLastOffInfo() {
        return lastOffInfo;
    }

    public void setLastOffInfo(FlightQueueInfo lastOffInfo) {
        this.lastOffInfo = lastOffInfo;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public void setHisPunctualityRate(String hisPunctualityRate) {
        this.hisPunctualityRate = hisPunctualityRate;
    }

    public String getHisPunctualityRate() {
        return hisPunctualityRate;
    }

    public void setPreFlightInfo(PreFlightInfo preFlightInfo) {
        this.preFlightInfo = preFlightInfo;
    }

    public PreFlightInfo getPreFlightInfo() {
        return preFlightInfo;
    }

    public void setPunctualityRate(String punctualityRate) {
        this.punctualityRate = punctualityRate;
    }

    public String getPunctualityRate() {
        return punctualityRate;
    }

    public void setTakeoffFactory(List<Object> takeoffFactory) {
        this.takeoffFactory = takeoffFactory;
    }

    public List<Object> getTakeoffFactory() {
        return takeoffFactory;
    }

    /**
     * time and timeDesc are separate strings; setting one does not update the other.
     */
    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setWeekDeptAverageDelay(int weekDeptAverageDelay) {
        this.weekDeptAverageDelay = weekDeptAverageDelay;
    }

    public int getWeekDeptAverageDelay() {
        return weekDeptAverageDelay;
    }

    public void setWeekDestAverageDelay(int weekDestAverageDelay) {
        this.weekDestAverageDelay = weekDestAverageDelay;
    }

    public int getWeekDestAverageDelay() {
        return weekDestAverageDelay;
    }

    /**
     * Returns the stored array itself, not a copy, so writing into it changes this object's data;
     * it is null unless the field has been assigned.
     */
    public Integer[] getWeekDeptDelay() {
        return weekDeptDelay;
    }

    public Integer[] getWeekDestDelay() {
        return weekDestDelay;
    }

    public S2cFlightRouteBean getFlightRoute() {
        return flightRoute;
    }

    public void setFlightRoute(S2cFlightRouteBean flightRoute) {
        this.flightRoute = flightRoute;
    }

    public ArrayList<S2cFlightRoute.GisBean> getFutureGis() {
        return futureGis;
    }

    public void setFutureGis(ArrayList<S2cFlightRoute.GisBean> futureGis) {
        this.futureGis = futureGis;
    }

    public ArrayList<S2cFlightRoute.GisBean> getRealGis() {
        return realGis;
    }

    public void setRealGis(ArrayList<S2cFlightRoute.GisBean> realGis) {
        this.realGis = realGis;
    }

    public String getMeteorogramPicUrl() {
        return meteorogramPicUrl;
    }

    public void setMeteorogramPicUrl(String meteorogramPicUrl) {
        this.meteorogramPicUrl = meteorogramPicUrl;
    }

    public ArrayList<S2cLatLng> getImageBounds() {
        return imageBounds;
    }

    public void setImageBounds(ArrayList<S2cLatLng> imageBounds) {
        this.imageBounds = imageBounds;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

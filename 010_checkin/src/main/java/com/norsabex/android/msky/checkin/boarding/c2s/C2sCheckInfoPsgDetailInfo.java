/*
 * Request parameter gathering one passenger's check-in details: passenger and travel-document
 * data, destination address parts, an emergency contact, required-item entries typed from a server
 * response class, and the ids and token that tie the request to an activity, segment and airline.
 * Each field has its own accessor pair with no validation or copying, so fields left unset stay
 * null, or false for isUSAirport. The nested EmergencyContact class groups the three contact
 * strings into one value.
 */
package com.norsabex.android.msky.checkin.boarding.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.entity.CheckInInterPsgInfo;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.norsabex.android.msky.checkin.boarding.s2c.S2cCheckInfoPsgDetailList;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class C2sCheckInfoPsgDetailInfo implements C2sParamInf {
    private String activityId;
    /**
     * The getter and setter pass this list reference through unchanged, so changes a caller makes
     * to the list after setting it show up in this request.
     */
    private List<CheckinInterActivityInfo> activityInfoList;
    private String airActivityId;
    private String airline;
    /**
     * The destination address is split into four independent strings (city, county, state,
     * street); nothing here combines them or checks them together.
     */
    private String destCity;
    private String destCounty;
    private String destState;
    private String destStreet;
    private CheckInInterPsgInfo passengerInfo;
    /**
     * Values are RequireListBean objects from the S2cCheckInfoPsgDetailList response type, so
     * entries received from the server can be placed straight into this request; the map is stored
     * and returned by reference, not copied.
     */
    private Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireInfo;
    /**
     * Uses the TravelDoc type nested in CheckinInterActivityInfo, the same class whose instances
     * fill activityInfoList.
     */
    private CheckinInterActivityInfo.TravelDoc  secondaryTravelDoc;
    private String tktNo;
    private String token;
    private String passengerId;
    private String segmentId;
    private String hostAirline;
    private EmergencyContact emergencyContact;


    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public List<CheckinInterActivityInfo> getActivityInfoList() {
        return activityInfoList;
    }

    public void setActivityInfoList(List<CheckinInterActivityInfo> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    public String getAirActivityId() {
        return airActivityId;
    }

    public void setAirActivityId(String airActivityId) {
        this.airActivityId = airActivityId;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getDestCounty() {
        return destCounty;
    }

    public void setDestCounty(String destCounty) {
        this.destCounty = destCounty;
    }

    public String getDestState() {
        return destState;
    }

    public void setDestState(String destState) {
        this.destState = destState;
    }

    public String getDestStreet() {
        return destStreet;
    }

    public void setDestStreet(String destStreet) {
        this.destStreet = destStreet;
    }

    public EmergencyContact getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(EmergencyContact emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    /**
     * Primitive flag declared among the accessors; it is false until setUSAirport is called, and
     * the is/set pair follows boolean bean naming for a property called USAirport.
     */
    private boolean isUSAirport;

    public boolean isUSAirport() {
        return isUSAirport;
    }

    public void setUSAirport(boolean USAirport) {
        isUSAirport = USAirport;
    }

    public CheckInInterPsgInfo getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(CheckInInterPsgInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public Map<String, S2cCheckInfoPsgDetailList.RequireListBean> getRequireInfo() {
        return requireInfo;
    }

    public void setRequireInfo(Map<String, S2cCheckInfoPsgDetailList.RequireListBean> requireInfo) {
        this.requireInfo = requireInfo;
    }

    public CheckinInterActivityInfo.TravelDoc getSecondaryTravelDoc() {
        return secondaryTravelDoc;
    }

    public void setSecondaryTravelDoc(CheckinInterActivityInfo.TravelDoc secondaryTravelDoc) {
        this.secondaryTravelDoc = secondaryTravelDoc;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public String getHostAirline() {
        return hostAirline;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    /**
     * Static nested class, so an instance holds no reference to an enclosing request and can be
     * built on its own; it implements Serializable directly.
     */
    public static class EmergencyContact implements Serializable {
        private String countryOfResidence;
        private String name;
        private String phone;

        public String getCountryOfResidence() {
            return countryOfResidence;
        }

        public void setCountryOfResidence(String countryOfResidence) {
            this.countryOfResidence = countryOfResidence;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}

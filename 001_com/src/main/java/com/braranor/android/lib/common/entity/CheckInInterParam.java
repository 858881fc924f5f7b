/*
 * Holds the values one international check-in carries between steps: passenger name, gender,
 * certificate, ticket and contact details, the flight and its airports, check-in and segment ids,
 * seat, frequent-flyer data, coupon and SMS code. Every member is a plain getter or setter with no
 * checks, conversion or defaults beyond Java's own, so nothing stops fields from contradicting
 * each other. Because the class is Serializable, Java serialization can write an instance whole.
 * That requires each non-null object it holds, list elements included, to be serializable too.
 */
package com.braranor.android.lib.common.entity;

import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it and makes older serialized forms fail to read back.
 */
public class CheckInInterParam implements Serializable {

    /**
     * Defaults to 0 until setPageTag is called; the class attaches no meaning to any value.
     */
    private int pageTag;

    /**
     * Also an int that defaults to 0, set and read only through setResource and getResource.
     */
    private int resource;
    //first name
    private String firstName;
    //last name
    private String lastName;
    private String gender;
    private String certType;
    //certificate no
    private String certNo;
    //ticket no
    private String tktNo;
    //phone No
    private String mobile;
    private String token;

    //airline code
    private String airline;
    //dept airport code
    private String deptCode;
    //dest airport code
    private String destCode;
    //flight number
    private String flightNo;
    //flight date
    private String flightDate;
    private String passengerId;

    /**
     * Stored separately from passengerInfo, and neither setter updates the other, so a caller that
     * changes one must keep the other in step itself.
     */
    private String passengerInfoJson;

    //check in ID
    private String checkinId;
    //checkin record ID
    private long ckiRecordId;
    //selected segment ID
    private String segmentId;
    //selected segmentID list
    private List<String> segmentIdList;

    /**
     * Its ffpNo and ffpType are separate from this class's own ffpNo and ffpType fields, and
     * nothing copies values between them.
     */
    private CheckinInterPsgInfo passengerInfo;

    private List<CheckinInterActivityInfo> activityInfoList;

    private S2cPassengerRecord mainPassengerInfo;

    /**
     * The accessors are isAllowChange and setAllowChange, so bean tools see a property named
     * allowChange; it defaults to false.
     */
    private boolean isAllowChange;

    /**
     * Kept as a string, so its format is whatever the caller stores.
     */
    private String selectedSeatNum;

    private String airActivityId;

    //ffp no
    private String ffpNo;
    //ffp type
    private String ffpType;

    //coupon
    private String coupon;

    private String smsCode;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object;
     * the same holds for getSegmentIdList.
     */
    public List<CheckinInterActivityInfo> getActivityInfoList() {
        return activityInfoList;
    }

    public String getAirActivityId() {
        return airActivityId;
    }

    public String getAirline() {
        return airline;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getCheckinId() {
        return checkinId;
    }

    /**
     * Returns 0 when no record id has been set, since the field is a primitive long.
     */
    public long getCkiRecordId() {
        return ckiRecordId;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public String getFfpType() {
        return ffpType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getGender() {
        return gender;
    }

    public String getLastName() {
        return lastName;
    }

    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public int getPageTag() {
        return pageTag;
    }

    public String getPassengerId() {
        return passengerId;
    }

    public CheckinInterPsgInfo getPassengerInfo() {
        return passengerInfo;
    }

    public String getPassengerInfoJson() {
        return passengerInfoJson;
    }

    public int getResource() {
        return resource;
    }

    public String getSegmentId() {
        return segmentId;
    }

    public List<String> getSegmentIdList() {
        return segmentIdList;
    }

    public String getSelectedSeatNum() {
        return selectedSeatNum;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getTktNo() {
        return tktNo;
    }

    public String getToken() {
        return token;
    }

    public boolean isAllowChange() {
        return isAllowChange;
    }

    /**
     * Stores the caller's reference, so later changes to that list show up here.
     */
    public void setActivityInfoList(List<CheckinInterActivityInfo> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    public void setAirActivityId(String airActivityId) {
        this.airActivityId = airActivityId;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setAllowChange(boolean allowChange) {
        isAllowChange = allowChange;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public void setCkiRecordId(long ckiRecordId) {
        this.ckiRecordId = ckiRecordId;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPageTag(int pageTag) {
        this.pageTag = pageTag;
    }

    public void setPassengerId(String passengerId) {
        this.passengerId = passengerId;
    }

    public void setPassengerInfo(CheckinInterPsgInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public void setPassengerInfoJson(String passengerInfoJson) {
        this.passengerInfoJson = passengerInfoJson;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    /**
     * Sets only the single segment id and leaves segmentIdList as it was.
     */
    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public void setSegmentIdList(List<String> segmentIdList) {
        this.segmentIdList = segmentIdList;
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    /**
     * Stores the value as given, null included, like every setter here.
     */
    public void setToken(String token) {
        this.token = token;
    }



}

/*
 * Carries international check-in request parameters and the inputs of the result, cancel and
 * passenger-info pages in one serializable bean of private fields with plain getters and setters.
 * Each page fills only the fields it needs. The rest keep Java defaults: null for objects and
 * lists, 0 for numbers and false for booleans. No accessor checks or copies its argument. Setters
 * store the reference and getters return it, so a caller that edits a returned list edits the list
 * held here.
 */
package com.norsabex.android.msky.checkin.boarding.entity;

import com.braranor.android.lib.common.s2c.S2cPassengerRecord;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.braranor.android.lib.common.entity.CheckinInterPsgInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 国际值机请求参数
 */
public class CheckInInterParam implements Serializable {
    //乘客id
    private String passengerId;
    //有效证件类型
    private String certType;
    //有效证件号码
    private String certNo;
    //航段id
    private String segmentId;
    /**
     * Java serialization writes this record along with this object. So the stored record, like
     * passengerInfo and the list elements, must itself be serializable, or writing fails with
     * NotSerializableException.
     */
    private S2cPassengerRecord mainPassengerInfo;
    //乘客信息
    private CheckinInterPsgInfo passengerInfo;
    //乘员信息Json格式提交
    private String passengerInfoJson;
    //flight date
    private String flightDate;
    // gender
    private String gender;
    /**
     * Kept apart from familyName and givenName below. No accessor copies one pair into the other,
     * so code that reads names must pick the pair its page filled.
     */
    private String firstName;
    private String lastName;
    /**
     * Stored as given with no format check, like every string here; an unset value reads back as
     * null.
     */
    private String mobile;
    //上级页面是否可以修改
    private boolean isAllowChange;
    // 目前选中的活动信息
    private List<CheckinInterActivityInfo> activityInfoList;
    // 目前选中的航段id
    private List<String> segmentIdList;
    //常旅客类型
    private String ffpType;
    //常旅客卡号
    private String ffpNo;
    // 已选座位号
    private String selectedSeatNum;
    //客票号
    private String tktNo;
    private String coupon;
 /*值机结果页input参数*/
    //航司id
    private String airline;
    //航班号
    private String flightNo;
    //出发Code机场code
    private String deptCode;
    private String destCode;
    //ckirecord Id
    private long ckiRecordId;

    /*取消页input参数*/
    private String token;
    /*乘机人信息页input参数*/
    private String airActivityId;
    /**
     * An unset pageTag reads as 0, which callers cannot tell apart from an explicit 0.
     */
    private int pageTag;
    //国际值机activity id
    private String checkinId;
    //短信验证码
    private String smsCode;
    //资源类型
    private int resource;
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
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

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public CheckinInterPsgInfo getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(CheckinInterPsgInfo passengerInfo) {
        this.passengerInfo = passengerInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    /**
     * The field is a primitive long, so an object that never got a record id returns 0, not null.
     */
    public long getCkiRecordId() {
        return ckiRecordId;
    }

    public void setCkiRecordId(long ckiRecordId) {
        this.ckiRecordId = ckiRecordId;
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

    /**
     * Held as a ready JSON string, separate from the passengerInfo object; nothing here keeps the
     * two in step.
     */
    public String getPassengerInfoJson() {
        return passengerInfoJson;
    }

    public void setPassengerInfoJson(String passengerInfoJson) {
        this.passengerInfoJson = passengerInfoJson;
    }

    /**
     * The getter and setter follow the boolean-bean naming for a property called allowChange,
     * while the field itself is named isAllowChange; it defaults to false.
     */
    public boolean isAllowChange() {
        return isAllowChange;
    }

    public void setAllowChange(boolean allowChange) {
        isAllowChange = allowChange;
    }

    /**
     * Returns the stored list itself, or null if none was set; additions or removals by the caller
     * change this parameter's contents.
     */
    public List<CheckinInterActivityInfo> getActivityInfoList() {
        return activityInfoList;
    }

    public void setActivityInfoList(List<CheckinInterActivityInfo> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    /**
     * Independent of the single segmentId field; setting the list does not update segmentId, and
     * setting segmentId does not update the list.
     */
    public List<String> getSegmentIdList() {
        return segmentIdList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getSegmentIdList.
     */
    public void setSegmentIdList(List<String> segmentIdList) {
        this.segmentIdList = segmentIdList;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getPageTag() {
        return pageTag;
    }

    public void setPageTag(int pageTag) {
        this.pageTag = pageTag;
    }

    public String getCheckinId() {
        return checkinId;
    }

    public void setCheckinId(String checkinId) {
        this.checkinId = checkinId;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    /**
     * Stored as free text, not a date type, so no format is parsed or checked here.
     */
    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getSelectedSeatNum() {
        return selectedSeatNum;
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
    }

    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getResource() {
        return resource;
    }

    /**
     * Any int is accepted; no range is enforced, and an unset value reads as 0.
     */
    public void setResource(int resource) {
        this.resource = resource;
    }

    /**
     * 0: the passenger's information is missing (the detail page asks for it and submits it);
     * 1: the check-in is done and its information is complete (shown read-only).
     */
    private int psgInfoType;
    /** Names as the detail page submitted them. */
    private String familyName;
    private String givenName;

    /**
     * Because int fields start at 0, a parameter whose type was never set reports the
     * missing-information case.
     */
    public int getPsgInfoType() {
        return psgInfoType;
    }

    public void setPsgInfoType(int psgInfoType) {
        this.psgInfoType = psgInfoType;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }
}

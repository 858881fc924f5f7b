/*
 * Mutable carrier for one international check-in: flight and segment identifiers, the logged-in
 * passenger and the main passenger record, identity, frequent-flyer and contact data, the chosen
 * seat, and verification inputs such as captcha and SMS code. It holds no logic. Each member is a
 * plain field read through a getter, and most fields also have a setter that stores the value or
 * reference exactly as given. Because the class is Serializable, the whole bundle can travel as
 * one object, and every referenced object must also be Serializable for that to succeed.
 */
package com.braranor.android.lib.common.entity;

import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

import java.io.Serializable;
import java.util.List;

/**
 * The JVM derives the serialVersionUID from the shape of this class. Adding, removing or retyping
 * a field changes it, and a copy serialized before the change then fails to deserialize with
 * InvalidClassException.
 */
public class InternationalCheckInParam implements Serializable {
    /**
     * The setter and getter pass this list reference through unchanged, so editing the returned
     * list edits the one held here. Serializing the object also needs every element to be
     * Serializable.
     */
    private List<CheckinInterActivityInfo> activityInfoList;
    private String airActivityId;
    private String checkinId;
    /**
     * 失败后跳转的H5地址
     */
    private String h5Url;
    private String captcha;
    /**
     * 当前登录人
     */
    private CheckInInterPsgInfo passengerInfo;
    /**
     * 主乘机人或者主登机人的信息
     */
    private S2cPassengerRecord mainPassengerInfo;
    /**
     * 是否主乘机人，是主乘机人才需要记住身份信息
     * 如果是主登机人则还是需要获取身份信息
     */
    private boolean hasValidate;
    private String airline;
    private String flightDate;
    private String segmentId;
    /**
     * Holds passenger data as JSON text next to the typed passengerInfo. Nothing in this class
     * links the two, so setting one leaves the other as it was.
     */
    private String passengerInfoJson;
    private String flightNo;
    private String token;
    /**
     * 用户所有乘机人用'/'拼接的字符串
     * "djada/ajsdjka/kjasdn"
     */
    private String passengerName;
    private String deptCode;
    private String destCode;
    /**
     * Primitive long, so a record id that was never set reads as 0 rather than null.
     */
    private long ckiRecordId;
    private String firstName;
    private String lastName;
    /**
     * 1:国际乘机人
     * 4:国际登机人
     */
    private int pageTag;
    private String ffpNo;
    private String ffpType;
    private String selectedSeatNum;
    /**
     * Certificate number and type are stored as given; no format or type-code check happens here.
     */
    private String certNo;
    private String certType;
    private String mobile;
    /**
     * The field is named isAllowChange but its accessors are isAllowChange()/setAllowChange, so
     * bean-style tools see a property called allowChange. isForeignAirline below follows the same
     * pattern.
     */
    private boolean isAllowChange;
    /**
     * 行程段
     */
    private List<String> segmentIdList;
    private String gender;
    private String coupon;
    private String tktNo;
    /**
     * 外航
     */
    private boolean isForeignAirline;
    /**
     * Primitive int, 0 when unset; this class does not interpret its values.
     */
    private int resource;
    private String passengerId;
    /**
     * 国航使用用英文逗号拼接的字符串
     */
    private String hostAirline;
    /**
     * 短信验证码
     */
    private String smsCode;
    /**
     * 是否需要短信验证码
     */
    private boolean isNeedSMSCode;

    /**
     * Reads false on a new instance until setHasValidate(true) is called.
     */
    public boolean isHasValidate() {
        return hasValidate;
    }

    public boolean isForeignAirline() {
        return isForeignAirline;
    }

    public void setForeignAirline(boolean foreignAirline) {
        isForeignAirline = foreignAirline;
    }

    public void setHasValidate(boolean hasValidate) {
        this.hasValidate = hasValidate;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getHostAirline() {
        return hostAirline;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    public String getCaptcha() {
        return captcha;
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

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

    public CheckInInterPsgInfo getPassengerInfo() {
        return passengerInfo;
    }

    public void setPassengerInfo(CheckInInterPsgInfo passengerInfo) {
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

    public String getPassengerInfoJson() {
        return passengerInfoJson;
    }

    public void setPassengerInfoJson(String passengerInfoJson) {
        this.passengerInfoJson = passengerInfoJson;
    }

    public boolean isAllowChange() {
        return isAllowChange;
    }

    public void setAllowChange(boolean allowChange) {
        isAllowChange = allowChange;
    }

    public List<CheckinInterActivityInfo> getActivityInfoList() {
        return activityInfoList;
    }

    public void setActivityInfoList(List<CheckinInterActivityInfo> activityInfoList) {
        this.activityInfoList = activityInfoList;
    }

    /**
     * Stored by reference, like activityInfoList. It is independent of the single segmentId field:
     * the class neither derives one from the other nor checks them against each other.
     */
    public List<String> getSegmentIdList() {
        return segmentIdList;
    }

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

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getH5Url() {
        return h5Url;
    }

    /**
     * This flag has only a getter in the class, so it reads false on any instance set through
     * these accessors alone.
     */
    public boolean isNeedSMSCode() {
        return isNeedSMSCode;
    }

    /**
     * Passenger information state of an international check-in: 0 information still missing,
     * 1 complete (set by the seat information page after check-in).
     */
    private int psgInfoType;

    /**
     * A new instance returns 0, the information-missing state, until setPsgInfoType(1) is called.
     * Other int values are accepted without any check.
     */
    public int getPsgInfoType() {
        return psgInfoType;
    }

    public void setPsgInfoType(int psgInfoType) {
        this.psgInfoType = psgInfoType;
    }
}

/*
 * Holds one ticket's check-in travel record: ticket, passenger, flight, airport, time, gate, fee
 * and frequent-flyer fields, plus flags for which pages or actions apply. Most fields are private
 * strings with getters and setters, so times, dates and flags stay as text and are not parsed
 * here. Five fields have only a getter: isForeign, isNeedSMSCode, isShowAuthCode, firstName and
 * lastName. Code can read them but cannot set them through this class. std and resource are public
 * fields with no accessors.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCheckinTravelInfo implements S2cParamInf {

    private static final long serialVersionUID = 7992300286851646965L;
    /**
     * Public and without accessors, so it is read and written directly; nothing in this class uses
     * it.
     */
    public String std;
    private String tkStatus;
    /**客票号*/
    private String tktNo;
    /**姓*/
    private String lastName;
    /**名*/
    private String firstName;
    /**城市，北京*/
    private String deptCityName;
    /**航班号*/
    private String fltno;
    /**票证票号，188-213111111*/
    private String coupon;
    /**航班日期*/
    private String flightDate;
    /**目的城市简码，PVG*/
    private String destCode;
    // 获取跳转标识 M ，跳转到材料失效，空，跳转到换开页面
    private String jumpFlag;
    // 是否用于跳转机票 0.跳到非换开 1.跳到换开 2.不是机票 3.弹出选择框
    private String accountSelect;
    // 此客票是否可以做值机办理
    private String canDealWith;
    // 是否海外航司
    private boolean isForeign;

    /**登机时间: 2014-04-10 16:35*/
    private String brdTime;
    /**起飞时间: 2014-04-10 16:35*/
    private String ptdTime;
    /**目的地城市:上海*/
    private String destCityName;
    /**出发地机场简码:PVG*/
    private String deptCode;
    /**
     * Like std, a public String field with no accessors.
     */
    public String resource;
    /**常旅客*/
    private String ffpNum;
    /**航班号：MF6804*/
    private String flightNo;
    /**航空公司:厦门航空*/
    private String airlineName;
    /**
     * Read through isNeedSMSCode(); no setter exists, and a value never filled stays false.
     */
    private boolean isNeedSMSCode;
    //登机口
    private String brdGate;
    //到达时间: 2014-04-10 16:35
    private String ptaTime;
    //承运航空公司简码:MF
    private String airline;
    //航空公司
    private String hostAirline;
    /**
     * Paired with hostAirline; nothing here ties it to flightNo or fltno.
     */
    private String hostFltNum;
    //手续费
    private int chargeNum;
    // 手续费描述  去注册领取精美礼品
    private String chargeDesc;
    //乘客姓名
    private String passengerName;
    //是否支持登机牌
    private String isSupportBoardingPass;
    /**
     * The lint suppression covers a field that is only read, through isShowAuthCode(). No setter
     * exists, so this class's own methods can only return its default false.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private boolean isShowAuthCode;

    public boolean isShowAuthCode() {
        return isShowAuthCode;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * A String flag here, unlike the int flag of the same name in S2cInternationalShowCkiInfo.
     */
    public String getIsSupportBoardingPass() {
        return isSupportBoardingPass;
    }

    public void setIsSupportBoardingPass(String isSupportBoardingPass) {
        this.isSupportBoardingPass = isSupportBoardingPass;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    /**
     * fltno and flightNo are two separate fields with their own accessors; neither getter falls
     * back to the other when empty.
     */
    public String getFltno() {
        return fltno;
    }

    public void setFltno(String fltno) {
        this.fltno = fltno;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getBrdTime() {
        return brdTime;
    }

    public void setBrdTime(String brdTime) {
        this.brdTime = brdTime;
    }

    public String getPtdTime() {
        return ptdTime;
    }

    public void setPtdTime(String ptdTime) {
        this.ptdTime = ptdTime;
    }

    public String getPtaTime() {
        return ptaTime;
    }

    public void setPtaTime(String ptaTime) {
        this.ptaTime = ptaTime;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptCityName() {
        return deptCityName;
    }

    public void setDeptCityName(String deptCityName) {
        this.deptCityName = deptCityName;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getDestCityName() {
        return destCityName;
    }

    public void setDestCityName(String destCityName) {
        this.destCityName = destCityName;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getTkStatus() {
        return tkStatus;
    }

    public void setTkStatus(String tkStatus) {
        this.tkStatus = tkStatus;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getHostFltNum() {
        return hostFltNum;
    }

    public void setHostFltNum(String hostFltNum) {
        this.hostFltNum = hostFltNum;
    }

    /**
     * Returns the raw flag string. Per the field note, M and empty lead to different pages, and
     * callers make that choice.
     */
    public String getJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    /**
     * Returned as the raw string; its 0 to 3 codes are compared by callers, not here.
     */
    public String getAccountSelect() {
        return accountSelect;
    }

    public void setAccountSelect(String accountSelect) {
        this.accountSelect = accountSelect;
    }

    /**
     * A String, not a boolean, so the flag is compared as text.
     */
    public String getCanDealWith() {
        return canDealWith;
    }

    public void setCanDealWith(String canDealWith) {
        this.canDealWith = canDealWith;
    }

    public String getBrdGate() {
        return brdGate;
    }

    public void setBrdGate(String brdGate) {
        this.brdGate = brdGate;
    }

    public String getHostAirline() {
        return hostAirline;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    /**
     * The field is an int, so a missing fee reads as 0 and cannot be told apart from a zero
     * charge.
     */
    public int getChargeNum() {
        return chargeNum;
    }

    public void setChargeNum(int chargeNum) {
        this.chargeNum = chargeNum;
    }

    public String getChargeDesc() {
        return chargeDesc;
    }

    public void setChargeDesc(String chargeDesc) {
        this.chargeDesc = chargeDesc;
    }

    public String getFfpNum() {
        return ffpNum;
    }

    public void setFfpNum(String ffpNum) {
        this.ffpNum = ffpNum;
    }

    /**
     * Getter only; defaults to false when not filled.
     */
    public boolean isForeign() {
        return isForeign;
    }

    public boolean isNeedSMSCode() {
        return isNeedSMSCode;
    }

    /**
     * Read-only in this class. firstName and lastName sit apart from passengerName, and neither
     * getter builds one from the other.
     */
    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }
}

/*
 * Describes one flight segment of a check-in activity: carrier, flight numbers and date, planned
 * times, airports and cities, ticket and passenger details, boarding gate and time, boarding-pass
 * support and several jump flags. Most fields are private, each with a plain getter and setter
 * pair. resource and std are public and have no accessors, so code reads and writes them directly.
 * No method validates or converts anything. Every String field stays null until set, including
 * flags such as isSupportBoardingPass and tkStatus.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cActivityInfo implements S2cParamInf {
    /** 国内还是国际;0:表示国内，1表示国际 */
    public String resource;
    /**航空公司**/
    private String airlineName;
    /** 承运人二字码*/
    private String airline;
    /** 航班号,1234/5678 与城市文案相对应 */
    private String fltno;
    /** 航班号 */
    private String flightNo;
    /** 航班日期 */
    private String flightDate;

    /** 航班出发北京时间 */
    public String std;
    /** 计划起飞时间(北京时间) */
    private String ptdTime;
    /** 计划到达时间(北京时间) */
    private String ptaTime;
    /** 起飞机场三字码 */
    private String deptCode;
    /** 起飞机场所在城市 */
    private String deptCityName;
    /** 到达机场三字码 */
    private String destCode;
    /** 到达机场所在城市 */
    private String destCityName;
    /** 机票号码，名字列表 */
    private String tktNo;
    /** 航段，01表示第一航段，02表示第二航段，非联程只有01 */
    private String coupon;
    /** 航段对应机票当前的最低状态,查询出来的默认状态 */
    private String tkStatus;

    // 商旅数据标记
    private String jumpFlag;
    // 校园数据标记
    private String accountSelect;
    // 实名数据标记
    private String canDealWith;
    // hostFltNum=航空公司二字码+航班号（商旅跳转用）
    private String hostFltNum;

    /** true，second，false，false为默认值，不支持电子登机牌 */
    private String isSupportBoardingPass;

    // 登机口
    private String brdGate;
    // 登机时间
    private String brdTime;

    /**卖票公司*/
    private String hostAirline;

    /**
     * 乘机人姓名列表，按照票号列表顺序排序
     */
    private String passengerName;
    /**飞机票号码数*/
    private int chargeNum;
    /** 提示文案*/
    private String chargeDesc;



    /**
     * flightNo is stored apart from fltno, and neither is derived from the other here, so setting
     * one leaves the other unchanged.
     */
    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
    /**
     * Boarding-pass support is held as text here, while S2cGetBoardingPass keeps an int of the
     * same name, so values from the two classes cannot be compared directly.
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
     * fltno may join several numbers with a slash to match the city text. The class never splits
     * it, so a caller that needs one flight must do that itself.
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

    /**
     * No code here ties ptdTime to the public std field, so the two can disagree if only one is
     * set.
     */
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

    /**
     * A single String even where it holds several tickets. The class does no splitting or joining,
     * so any separator is whatever the filler used.
     */
    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    /**
     * Kept as zero-padded text such as 01, so converting it to a number would drop the leading
     * zero.
     */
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

    /**
     * hostFltNum is not built from airline and flightNo in this class. Whoever fills it must join
     * them.
     */
    public String getHostFltNum() {
        return hostFltNum;
    }

    public void setHostFltNum(String hostFltNum) {
        this.hostFltNum = hostFltNum;
    }

    /**
     * The four marker strings jumpFlag, accountSelect, canDealWith and hostFltNum are set and read
     * as-is, with no rule linking them.
     */
    public String getJumpFlag() {
        return jumpFlag;
    }

    public void setJumpFlag(String jumpFlag) {
        this.jumpFlag = jumpFlag;
    }

    public String getAccountSelect() {
        return accountSelect;
    }

    public void setAccountSelect(String accountSelect) {
        this.accountSelect = accountSelect;
    }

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
     * Reads 0 when never set, the same value an empty count gives, so zero alone does not show
     * whether it was filled.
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
}

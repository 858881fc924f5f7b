/*
 * Request entity for creating a parking order. It covers the outbound and return flights, the
 * departure and destination airports and terminals, car details, handover time, cleaning level and
 * the user's contact. Each field is private behind a getter and setter pair that stores the value
 * unchanged, with no validation and no cross-field checks. An order whose return date falls before
 * its departure date is therefore passed on as built. All fields are Strings, dates and the
 * handover time included, and they stay null until set.
 */
package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sParkingOrderCreate implements C2sParamInf{
	/** 返航航班的起飞日期(yyyy-mm-dd)  */
    private String backFlightDate;  
    /**  返航航班号  示例值(NX159)*/ 
    private String backFlightNo;  
    /** 车辆所属品牌  示例值(东风日产)*/ 
    private String carBrand;  
    /**  车辆颜色  示例值(黑色)*/ 
    private String carColor;  
    /**  所停放的始发地机场三字码  示例值(NKG)*/ 
    private String deptAirportCode;  
    /**
     * Carries no format note of its own; backFlightDate's yyyy-mm-dd note is the only date format
     * stated in this entity.
     */
    private String deptFlightDate;  
    /** 所停放的始发地机场航站楼  示例值(T1)*/ 
    private String deptTerminal;  
    /** 目的地机场三字码  示例值(DLC)*/ 
    private String destAirportCode;  
    /**  去程航班号  示例值(NX158)*/ 
    private String flightNo;  
    /** 车牌号码*/ 
    private String licensePlateNo;  
    /** 预计交车时间  1536800400000*/ 
    private String preHandOverTime;  
    /** 清洁费用的服务级别  01普通清洗/02彻底清洗*/ 
    private String serviceLevel;  
    /** 目的地机场航站楼  示例值(T1)*/ 
    private String terminalId;  
    /** 用户姓名*/ 
    private String userName;  
    /** 用户手机号*/ 
    private String userPhone;

    public String getBackFlightDate() {
        return backFlightDate;
    }

    public void setBackFlightDate(String backFlightDate) {
        this.backFlightDate = backFlightDate;
    }

    public String getBackFlightNo() {
        return backFlightNo;
    }

    public void setBackFlightNo(String backFlightNo) {
        this.backFlightNo = backFlightNo;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public void setCarBrand(String carBrand) {
        this.carBrand = carBrand;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getLicensePlateNo() {
        return licensePlateNo;
    }

    public void setLicensePlateNo(String licensePlateNo) {
        this.licensePlateNo = licensePlateNo;
    }

    public String getPreHandOverTime() {
        return preHandOverTime;
    }

    /**
     * The value is a String, so the numeric example in the field comment has to be passed as text,
     * and nothing here checks that it is numeric.
     */
    public void setPreHandOverTime(String preHandOverTime) {
        this.preHandOverTime = preHandOverTime;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    /**
     * Kept as a String so codes like 01 and 02 keep their leading zero, which an int field would
     * drop. The same field name in C2sParkingReserve holds go or back instead.
     */
    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

}

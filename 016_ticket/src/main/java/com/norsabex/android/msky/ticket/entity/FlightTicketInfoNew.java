package com.norsabex.android.msky.ticket.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 价格详情、订单里一程中的一个航段：航班号、承运与实际承运航司、共享标志（Y 为共享）、机型、餐食、准点率、舱位说明、日期、起降机场城市航站楼和时间、跨天数，以及中转城市或经停城市。
 */
public class FlightTicketInfoNew implements Serializable {
    private String flightNo;
    private String flightCompany;
    private String hostAirline;
    private String hostNo;
    private String hasShare;
    private String regNo;
    private String planeTypeDesc;
    private String mealDesc;
    private String ontimeRate;
    private String cabinDisDesc;
    private String flightDate;
    private String deptCode;
    private String destCode;
    private String deptCityName;
    private String destCityName;
    private String deptAirportName;
    private String destAirportName;
    private String deptTerminal;
    private String destTerminal;
    private String deptTime;
    private String destTime;
    private String spanDayNum;
    private KeepRemainCity transferCity;
    private List<KeepRemainCity> stopOverCity;

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public String getHostAirline() {
        return hostAirline;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
    }

    public String getHostNo() {
        return hostNo;
    }

    public void setHostNo(String hostNo) {
        this.hostNo = hostNo;
    }

    public String getHasShare() {
        return hasShare;
    }

    public void setHasShare(String hasShare) {
        this.hasShare = hasShare;
    }

    public String getRegNo() {
        return regNo;
    }

    public void setRegNo(String regNo) {
        this.regNo = regNo;
    }

    public String getPlaneTypeDesc() {
        return planeTypeDesc;
    }

    public void setPlaneTypeDesc(String planeTypeDesc) {
        this.planeTypeDesc = planeTypeDesc;
    }

    public String getMealDesc() {
        return mealDesc;
    }

    public void setMealDesc(String mealDesc) {
        this.mealDesc = mealDesc;
    }

    public String getOntimeRate() {
        return ontimeRate;
    }

    public void setOntimeRate(String ontimeRate) {
        this.ontimeRate = ontimeRate;
    }

    public String getCabinDisDesc() {
        return cabinDisDesc;
    }

    public void setCabinDisDesc(String cabinDisDesc) {
        this.cabinDisDesc = cabinDisDesc;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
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

    public String getDeptCityName() {
        return deptCityName;
    }

    public void setDeptCityName(String deptCityName) {
        this.deptCityName = deptCityName;
    }

    public String getDestCityName() {
        return destCityName;
    }

    public void setDestCityName(String destCityName) {
        this.destCityName = destCityName;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getDestTerminal() {
        return destTerminal;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getDestTime() {
        return destTime;
    }

    public void setDestTime(String destTime) {
        this.destTime = destTime;
    }

    public String getSpanDayNum() {
        return spanDayNum;
    }

    public void setSpanDayNum(String spanDayNum) {
        this.spanDayNum = spanDayNum;
    }

    public KeepRemainCity getTransferCity() {
        return transferCity;
    }

    public void setTransferCity(KeepRemainCity transferCity) {
        this.transferCity = transferCity;
    }

    public List<KeepRemainCity> getStopOverCity() {
        return stopOverCity;
    }

    public void setStopOverCity(List<KeepRemainCity> stopOverCity) {
        this.stopOverCity = stopOverCity;
    }
}

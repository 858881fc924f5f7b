/*
 * Carries one segment of a flight as plain String fields, each with a getter and setter: route
 * codes and city names, flight number and date, times and terminals, cabin code and description,
 * and adult and child prices with their airport and fuel taxes. Nothing is parsed, computed or
 * checked, so every value, prices included, stays as the text it was set to, and any unset field
 * reads back as null. A ticket holds a list of these through
 * FlightTicketInfo.getFlightTicketInfoList.
 */
package com.norsabex.android.msky.ticket.entity;

/**
 * 描述：机票航段信息封装类
 */
public class FlightSegmentInfo {
    /**
     * 实收价格（不含税）
     */
    private String price;
    /**
     * 舱位等级 Y：表示经济舱；J：表示商务舱；F表示头等舱
     */
    private String cabin;
    /**
     * 舱位等级的中文描述
     */
    private String cabinDesc;
    /**
     * 航班号
     */
    private String flightNo;
    /**
     * 出发机场代码
     */
    private String deptCode;
    /**
     * 航班日期
     */
    private String flightDate;
    /**
     * 配餐描述
     */
    private String context;
    /**
     * 航班准点率
     */
    private String ontimeRate;
    /**
     * 机型描述
     */
    private String planeTypeDesc;
    /**
     * 出发地城市名
     */
    private String deptCityName;
    /**
     * 目的地机场三字码
     */
    private String destCode;
    /**
     * 目的地城市名
     */
    private String destCityName;

    /**
     * Has no link to price or to the child tax fields; each of them is stored separately.
     */
    private String childPrice;
    /**
     * 出发时间
     */
    private String deptTime;
    /**
     * 到达时间
     */
    private String destTime;
    /**
     * 机票额外开销税费
     */
    private String airportTax;
    /**
     * 机票额外开销燃油费
     */
    private String fuelTax;
    /**
     * 儿童机票额外开销机建
     */
    private String childAirportTax;
    /**
     * 儿童机票额外开销燃油费
     */
    private String childFuelTax;
    /**
     * 出发航站楼
     */
    private String deptTerminal;
    /**
     * 到达航站楼
     */
    private String destTerminal;
    /**
     * 出发机场名字
     */
    private String deptAirportName;

    /**
     * Times and the date are kept as raw strings with no enforced format, so comparing or sorting
     * them depends on the format the setter received.
     */
    public String getDestTime() {
        return destTime;
    }

    public void setDestTime(String destTime) {
        this.destTime = destTime;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getCabin() {
        return cabin;
    }

    /**
     * Does not touch cabinDesc; the code and its description are set separately and can disagree
     * if only one of them is updated.
     */
    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getOntimeRate() {
        return ontimeRate;
    }

    public void setOntimeRate(String ontimeRate) {
        this.ontimeRate = ontimeRate;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Any string is accepted, including empty or non-numeric text, because nothing is parsed until
     * a caller converts it.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getCabinDesc() {
        return cabinDesc;
    }

    public void setCabinDesc(String cabinDesc) {
        this.cabinDesc = cabinDesc;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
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

    public String getDestCityName() {
        return destCityName;
    }

    public void setDestCityName(String destCityName) {
        this.destCityName = destCityName;
    }

    public String getDeptCityName() {
        return deptCityName;
    }

    public void setDeptCityName(String deptCityName) {
        this.deptCityName = deptCityName;
    }

    public String getChildAirportTax() {
        return childAirportTax;
    }

    public void setChildAirportTax(String childAirportTax) {
        this.childAirportTax = childAirportTax;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getDestTerminal() {
        return destTerminal;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    public String getAirportTax() {
        return airportTax;
    }

    public void setAirportTax(String airportTax) {
        this.airportTax = airportTax;
    }

    public String getChildFuelTax() {
        return childFuelTax;
    }

    public void setChildFuelTax(String childFuelTax) {
        this.childFuelTax = childFuelTax;
    }

    public String getFuelTax() {
        return fuelTax;
    }

    public void setFuelTax(String fuelTax) {
        this.fuelTax = fuelTax;
    }

    /**
     * Only the departure airport name is stored for a segment; the arrival side has a terminal but
     * no airport name field.
     */
    public String getDeptAirportName() {
        return deptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public String getPlaneTypeDesc() {
        return planeTypeDesc;
    }

    public void setPlaneTypeDesc(String planeTypeDesc) {
        this.planeTypeDesc = planeTypeDesc;
    }
}

/*
 * Gathers the values a flight result shows as String fields with paired getters and setters. These
 * cover dates and weekday, times, airports, terminals, flight time, carrier, plane type, meal,
 * cabin, and adult, child and infant prices with their airport and fuel taxes, plus a total price.
 * Connecting trips add a list of segment names and a list of FlightSegmentInfo, one per segment.
 * No method computes or validates anything, so totalPrice does not follow price and the taxes
 * unless a caller sets it, and any unset field reads as null.
 */
package com.norsabex.android.msky.ticket.entity;

import java.util.List;

/**
 * 描述：机票中提供界面显示的信息封装类
 */
public class FlightTicketInfo {

    /**
     * 具体日期
     */
    private String flightDate;
    /**
     * 星期几
     */
    private String flightDateDesc;
    /**
     * 国际机票地上油费
     */
    private String oilPrice;


    /**
     * 儿童票价 不含机场建设费和燃油费
     */
    private String childPrice;
    /**
     * 婴儿票价 不含机场建设费和燃油费
     */
    private String infantPrice;
    /**
     * 航线准点率
     */
    private String ontimeRate;
    /**
     * 总价
     */
    private String totalPrice;
    /**
     * 顶舱名称 Y：表示经济舱，J：表示商务舱，F表示头等舱
     */
    private String cabin;
    /**
     * 顶舱名称的中文描述
     */
    private String cabinDesc;
    /**
     * 机场建设费
     */
    private String airportTax;
    /**
     * 燃油费
     */
    private String fuelTax;
    /**
     * 儿童机场建设费
     */
    private String childAirportTax;
    /**
     * 儿童燃油费
     */
    private String childFuelTax;
    /**
     * 婴儿机场建设费
     */
    private String infantAirportTax;
    /**
     * 婴儿燃油费
     */
    private String infantFuelTax;
    /**
     * day has no description; it is read and written only through getDay and setDay and is
     * separate from flightDate and flightDateDesc.
     */
    private String day;
    /**
     * 起飞时间
     */
    private String deptTime;
    /**
     * 降落时间
     */
    private String destTime;
    /**
     * 机场名称
     */
    private String deptAirportName;
    /**
     * 目的地航站楼
     */
    private String destTerminal;
    /**
     * 出发地航站楼
     */
    private String deptTerminal;
    /**
     * 持续时间
     */
    private String flyTime;
    /**
     * 航班号
     */
    private String flightNo;
    /**
     * 票价
     */
    private String price;
    /**
     * 目的地三字码
     */
    private String destCode;
    /**
     * 出发地三字码
     */
    private String deptCode;
    /**
     * 出发地城市名
     */
    private String deptCityName;
    /**
     * 目的地城市名
     */
    private String destCityName;
    /**
     * 转机信息
     */
    private String context;
    /**
     * 半仓/整仓
     */
    private String bigCabin;
    /**
     * 主机承运航司
     */
    private String hostAirline;
    /**
     * 配餐属性
     */
    private String mealDesc;
    /**
     * 跨天数
     */
    private String spanDayNum;
    /**
     * 航空公司名字
     */
    private String flightCompany;
    /**
     *机型描述
     */
    private String planeTypeDesc;
    /**
     * 航空公司类型如CZ
     */
    private String flightDesc;

    /**
     * 航段名字列表
     */
    private List<String> segmentNameList;

    /**
     * 联运票航段信息显示列表  里面每一个实体都代表了一个航段的信息
     **/
    private List<FlightSegmentInfo> flightTicketInfoList;
    /**
     * 航空公司图标url
     */
    private String airlineIcon;

    /**
     * Child and infant taxes each have their own field; nothing here derives them from the adult
     * airportTax and fuelTax.
     */
    public String getChildFuelTax() {
        return childFuelTax;
    }

    public void setChildFuelTax(String childFuelTax) {
        this.childFuelTax = childFuelTax;
    }

    public String getInfantFuelTax() {
        return infantFuelTax;
    }

    public void setInfantFuelTax(String infantFuelTax) {
        this.infantFuelTax = infantFuelTax;
    }

    public String getChildAirportTax() {
        return childAirportTax;
    }

    public void setChildAirportTax(String childAirportTax) {
        this.childAirportTax = childAirportTax;
    }

    public String getInfantAirportTax() {
        return infantAirportTax;
    }

    public void setInfantAirportTax(String infantAirportTax) {
        this.infantAirportTax = infantAirportTax;
    }

    public String getFlightDesc() {
        return flightDesc;
    }

    public void setFlightDesc(String flightDesc) {
        this.flightDesc = flightDesc;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getFlightDateDesc() {
        return flightDateDesc;
    }

    public void setFlightDateDesc(String flightDateDesc) {
        this.flightDateDesc = flightDateDesc;
    }

    public String getFlightCompany() {
        return flightCompany;
    }

    public void setFlightCompany(String flightCompany) {
        this.flightCompany = flightCompany;
    }

    public String getPlaneTypeDesc() {
        return planeTypeDesc;
    }

    public void setPlaneTypeDesc(String planeTypeDesc) {
        this.planeTypeDesc = planeTypeDesc;
    }

    public String getHostAirline() {
        return hostAirline;
    }

    public void setHostAirline(String hostAirline) {
        this.hostAirline = hostAirline;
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

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    /**
     * The field behind this pair is declared just below rather than with the others; Java resolves
     * fields anywhere in the class body, so its position has no effect.
     */
    public String getDestAirportName() {
        return destAirportName;
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    /**
     * 目的地机场名字
     */
    private String destAirportName;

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

    public String getBigCabin() {
        return bigCabin;
    }

    public void setBigCabin(String bigCabin) {
        this.bigCabin = bigCabin;
    }

    /**
     * flightDate and flightDateDesc are set independently, so nothing keeps the weekday text
     * matching the date.
     */
    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getOntimeRate() {
        return ontimeRate;
    }

    public void setOntimeRate(String ontimeRate) {
        this.ontimeRate = ontimeRate;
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

    public List<String> getSegmentNameList() {
        return segmentNameList;
    }

    /**
     * Keeps the given list reference, not a copy, so changes the caller later makes to that list
     * appear here; null is accepted.
     */
    public void setSegmentNameList(List<String> segmentNameList) {
        this.segmentNameList = segmentNameList;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Stores the given text without checking it against price, the tax fields or oilPrice; the
     * caller decides what the total includes.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public List<FlightSegmentInfo> getFlightTicketInfoList() {
        return flightTicketInfoList;
    }

    /**
     * Follows the same reference rule as setSegmentNameList, so this list of FlightSegmentInfo is
     * shared with the caller. Nothing ties its size to segmentNameList, so the two lists can
     * differ in length.
     */
    public void setFlightTicketInfoList(List<FlightSegmentInfo> flightTicketInfoList) {
        this.flightTicketInfoList = flightTicketInfoList;
    }

    public String getMealDesc() {
        return mealDesc;
    }

    public void setMealDesc(String mealDesc) {
        this.mealDesc = mealDesc;
    }

    public String getInfantPrice() {
        return infantPrice;
    }

    public void setInfantPrice(String infantPrice) {
        this.infantPrice = infantPrice;
    }

    public String getChildPrice() {
        return childPrice;
    }

    public void setChildPrice(String childPrice) {
        this.childPrice = childPrice;
    }

    public String getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(String oilPrice) {
        this.oilPrice = oilPrice;
    }

    public String getSpanDayNum() {
        return spanDayNum;
    }

    /**
     * Stored as text, so a caller that needs the number of days must parse it; nothing here
     * rejects empty or non-numeric values.
     */
    public void setSpanDayNum(String spanDayNum) {
        this.spanDayNum = spanDayNum;
    }

    public String getFuelTax() {
        return fuelTax;
    }

    public void setFuelTax(String fuelTax) {
        this.fuelTax = fuelTax;
    }

    public String getAirportTax() {
        return airportTax;
    }

    public void setAirportTax(String airportTax) {
        this.airportTax = airportTax;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFlyTime() {
        return flyTime;
    }

    public void setFlyTime(String flyTime) {
        this.flyTime = flyTime;
    }

    public String getCabin() {
        return cabin;
    }

    /**
     * Takes any string, with no check limiting it to the cabin codes in the field comment, and
     * cabinDesc is not updated with it.
     */
    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getPrice() {
        return price;
    }

    /**
     * price and totalPrice are separate fields, so changing this one leaves totalPrice as it was.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getAirlineIcon() {
        return airlineIcon;
    }

    public void setAirlineIcon(String airlineIcon) {
        this.airlineIcon = airlineIcon;
    }
}

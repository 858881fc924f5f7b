/*
 * Carries one search result that may join several flights: flightTicketInfoList holds a
 * SearchTicketListInfo per flight, while the outer fields hold the joined prices, times, airports,
 * cities, terminals and transfer points. Both classes are Serializable and also numbered with
 * protostuff @Tag values, which fix each field's wire number independently of declaration order.
 * Some data exists at both levels: flightDate, deptCode and destCode appear per flight and for the
 * whole result, and hasShare, flightCompany and planeType are single strings per flight but lists
 * on the outer object. All prices and times are strings, so any arithmetic or ordering needs
 * parsing first.
 */
package com.norsabex.android.msky.ticket.entity;

import io.protostuff.Tag;

import java.io.Serializable;
import java.util.List;

public class MultFlightTicketInfoNew implements Serializable {

    public static class SearchTicketListInfo implements Serializable {

        /**
         * Kept fixed so Java serialization accepts bytes written with the same value; changing it
         * makes such bytes fail to read with InvalidClassException.
         */
        private static final long serialVersionUID = 4749418921512994064L;

        /**
         * Tag numbers, not field names, identify each value on the wire, so renumbering or reusing
         * a number breaks reading data made with the old numbering, while renaming a field does
         * not.
         */
        @Tag(1) private String airlineIcon; // 航空公司logo地址

        @Tag(2) private String flightCompany; // 航空公司名称

        @Tag(3) private String flightNo; // 航班号

        /**
         * Kept as a raw string; this class does no mapping to boolean, so callers compare against
         * Y themselves.
         */
        @Tag(4) private String hasShare; // 是否共享，Y:是

        /**
         * Code paired with planeTypeDesc below; the two are set separately and nothing here keeps
         * them in step.
         */
        @Tag(5) private String planeType; // 机型代码

        @Tag(6) private String planeTypeDesc; // 机型名称

        @Tag(7) private String flightDate; // 航班日期

        @Tag(8) private String deptCode; // 起飞机场

        @Tag(9) private String destCode; // 目的机场

        public String getPlaneType() {
            return planeType;
        }

        public void setPlaneType(String planeType) {
            this.planeType = planeType;
        }

        public String getAirlineIcon() {
            return airlineIcon;
        }

        public void setAirlineIcon(String airlineIcon) {
            this.airlineIcon = airlineIcon;
        }

        public String getFlightCompany() {
            return flightCompany;
        }

        public void setFlightCompany(String flightCompany) {
            this.flightCompany = flightCompany;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getHasShare() {
            return hasShare;
        }

        public void setHasShare(String hasShare) {
            this.hasShare = hasShare;
        }

        public String getPlaneTypeDesc() {
            return planeTypeDesc;
        }

        public void setPlaneTypeDesc(String planeTypeDesc) {
            this.planeTypeDesc = planeTypeDesc;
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

    }

    /**
     * The outer class's own serialization id, separate from the nested class's; both must stay
     * fixed for stored or passed objects to read back.
     */
    private static final long        serialVersionUID = 8388329909533974989L;

    /**
     * One SearchTicketListInfo per flight; may be null when the payload leaves tag 1 out, as
     * protostuff leaves missing fields at their default.
     */
    @Tag(1) private List<SearchTicketListInfo> flightTicketInfoList; // 航班信息列表

    /**
     * Plain strings describing how the flights are joined; their format is not interpreted
     * anywhere in this class.
     */
    @Tag(2) private List<String> flightMixInfoList; // 拼接组成

    @Tag(3) private String remainTicket; // 余票信息

    @Tag(4) private String priceCurrencyDesc; // 币种

    /**
     * Price, totalPrice and the child and infant figures are all strings as received, so summing
     * or comparing them needs parsing and a null check first.
     */
    @Tag(5) private String price; // 支付价格

    @Tag(6) private String totalPrice; // 支付总价格

    @Tag(7) private String childPrice; // 儿童价格

    @Tag(8) private String childTotalPrice; // 儿童总价格

    @Tag(9) private String infantPrice; // 婴儿价格,若产品没有专门的婴儿价格可使用成人价格

    @Tag(10) private String priceDesc; // 价格描述：启用儿童、婴儿价格时，返回“票价($xxxx)+机建费(￥xxxx)+燃油费(￥xxxx)”; 不启用儿童、婴儿价格时，返回空

    @Tag(11) private String flightDate; // 航班日期

    @Tag(12) private String deptCode; // 起飞机场

    @Tag(13) private String destCode; // 目的机场

    /**
     * Kept as a raw string flag like includeTax below; this class does not turn either into a
     * boolean.
     */
    @Tag(14) private String isReserve; // 是否需要登陆

    @Tag(15) private String includeTax; // 是否包税

    @Tag(16) private String deptTime; // 起飞时间

    @Tag(17) private String destTime; // 到达时间

    /**
     * Day span as a string; showing arrival on a later day needs it parsed, and null means the
     * payload left it out.
     */
    @Tag(18) private String spanDayNum; // 跨天数

    @Tag(19) private String deptAirportName; // 起飞机场

    @Tag(20) private String destAirportName; // 目的机场

    @Tag(21) private String deptCityName; // 起飞城市

    @Tag(22) private String destCityName; // 目的城市

    @Tag(23) private String deptTerminal; // 起飞航站楼

    @Tag(24) private String destTerminal; // 到达航站楼

    @Tag(25) private String day;

    /**
     * The list sits beside transferCityDesc and transferCity, which hold the same stops as text
     * and airport codes, and nothing here keeps the three in agreement.
     */
    @Tag(26) private List<KeepRemainCity> transferCityInfo; // 中转，经停城市信息

    @Tag(27) private String transferCityDesc; // 中转，经停城市描述

    @Tag(28) private String transferCity; // 中转，经停城市机场三字码

    /**
     * List counterpart of the per-flight hasShare string, as flightCompany and planeType below are
     * for their per-flight fields.
     */
    @Tag(29) private List<String> hasShare; // 是否共享，Y:是

    @Tag(30) private List<String> flightCompany; // 航空公司名称

    @Tag(31) private String depPeriod; // 起飞时段

    @Tag(32) private String desPeriod; // 到达时段，格式同：depPeriod

    @Tag(33) private List<String> planeType; // 机型代码

    /**
     * The one numeric data field; as a primitive long it reads 0 when tag 34 is absent, so 0 and
     * missing look the same.
     */
    @Tag(34) private long flyTime;

    /**
     * childPrice, childTotalPrice, infantPrice and flyTime have getters but no setters, so their
     * values come from deserialization, which writes fields directly.
     */
    public String getChildPrice() {
        return childPrice;
    }

    public String getChildTotalPrice() {
        return childTotalPrice;
    }

    public String getInfantPrice() {
        return infantPrice;
    }

    public long getFlyTime() {
        return flyTime;
    }

    public String getDepPeriod() {
        return depPeriod;
    }

    public void setDepPeriod(String depPeriod) {
        this.depPeriod = depPeriod;
    }

    public String getDesPeriod() {
        return desPeriod;
    }

    public void setDesPeriod(String desPeriod) {
        this.desPeriod = desPeriod;
    }

    public List<String> getHasShare() {
        return hasShare;
    }

    public void setHasShare(List<String> hasShare) {
        this.hasShare = hasShare;
    }

    public List<String> getFlightCompany() {
        return flightCompany;
    }

    public void setFlightCompany(List<String> flightCompany) {
        this.flightCompany = flightCompany;
    }

    public List<String> getPlaneType() {
        return planeType;
    }

    public void setPlaneType(List<String> planeType) {
        this.planeType = planeType;
    }

    public String getPriceCurrencyDesc() {
        return priceCurrencyDesc;
    }

    public void setPriceCurrencyDesc(String priceCurrencyDesc) {
        this.priceCurrencyDesc = priceCurrencyDesc;
    }

    public String getPriceDesc() {
        return priceDesc;
    }

    public void setPriceDesc(String priceDesc) {
        this.priceDesc = priceDesc;
    }

    /**
     * Returns the stored list itself, so edits by the caller change this object; the same holds
     * for every list getter here.
     */
    public List<KeepRemainCity> getTransferCityInfo() {
        return transferCityInfo;
    }

    public void setTransferCityInfo(List<KeepRemainCity> transferCityInfo) {
        this.transferCityInfo = transferCityInfo;
    }

    public String getTransferCityDesc() {
        return transferCityDesc;
    }

    public void setTransferCityDesc(String transferCityDesc) {
        this.transferCityDesc = transferCityDesc;
    }

    public String getTransferCity() {
        return transferCity;
    }

    public void setTransferCity(String transferCity) {
        this.transferCity = transferCity;
    }

    public List<SearchTicketListInfo> getFlightTicketInfoList() {
        return flightTicketInfoList;
    }

    public void setFlightTicketInfoList(List<SearchTicketListInfo> flightTicketInfoList) {
        this.flightTicketInfoList = flightTicketInfoList;
    }

    public List<String> getFlightMixInfoList() {
        return flightMixInfoList;
    }

    public void setFlightMixInfoList(List<String> flightMixInfoList) {
        this.flightMixInfoList = flightMixInfoList;
    }

    public String getRemainTicket() {
        return remainTicket;
    }

    public void setRemainTicket(String remainTicket) {
        this.remainTicket = remainTicket;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * Whole-result date; each SearchTicketListInfo keeps its own flightDate, set independently.
     */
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

    public String getIsReserve() {
        return isReserve;
    }

    public void setIsReserve(String isReserve) {
        this.isReserve = isReserve;
    }

    public String getIncludeTax() {
        return includeTax;
    }

    public void setIncludeTax(String includeTax) {
        this.includeTax = includeTax;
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

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

}

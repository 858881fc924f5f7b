/*
 * Holds the fields for creating a car order: agent and service ids, flight details, passenger name
 * and phone, start and end locations, a price with its detail list, the chosen voucher, car group,
 * terminal and token. Every field is private with a getter and setter pair, and each setter stores
 * its argument unchanged. The int fields default to 0, and all other fields stay null until set.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;
import com.braranor.android.lib.common.s2c.OriginPriceDetailBean;
import com.braranor.android.lib.common.s2c.VocherBean;

import java.util.List;

/**
 * 订单准备请求实体类，创建代泊车订单请求实体类
 */
public class C2sSaveCarOrder implements C2sParamInf {

    /**
     * When unset it is 0, so an order built without setAgentId carries agent 0.
     */
    private int agentId;//呼叫的代理商id
    private String airCode;//航班三字码
    private String carType;//车组对应的车型
    private String depTime;//送机订单取车时间
    private String driverMessage;//用户备注（订单留言）
    /**
     * Latitude and longitude are kept as strings, e.g. "31.2304". No parsing or range check
     * happens here, so a malformed value passes through.
     */
    private String elat;//用户预约取车位置的纬度
    private String elng;//用户预约取车位置的经度
    private String endAddress;//订单的取车位置的地图完整地址
    private String endName;//订单的取车位置的地图通俗地址(建筑地址名)
    /**
     * The price is text, so a value like "88.50" is carried exactly as written, with no rounding.
     */
    private String estimatePrice;//报价结算的报价金额
    /**
     * The setter keeps the caller's list itself, not a copy, so later additions to that list
     * change this order.
     */
    private List<OriginPriceDetailBean> estimatePriceDetail;//报价结算的报价详情的list
    private String flightDate;//送机订单航班日期
    /**
     * An int; when unset it is 0.
     */
    private int flightDelayTime;//航班延误结算-延误时间
    private String flightNo;//航班号
    /**
     * The comment names 1 and 2 as the values; an unset field holds 0, which is neither.
     */
    private int priceType;//式结算（1：报价结算 2：定额结算）
    private String psgName;//乘车人姓名
    /**
     * Stored as given; nothing here checks the phone format.
     */
    private String psgPhone;//乘车人手机号（只读）
    /**
     * An int; when unset it is 0.
     */
    private int serviceId;
    private String slat;//订单起点位置地图的纬度（用户当前位置）
    private String slng;//订单起点位置地图的经度（用户当前位置）
    private String startAddress;//订单起点位置地图的完整地址（用户当前位置）
    private String startName;//起点位置地图的通俗地址(建筑物地址名)
    /**
     * The voucher is kept by reference, so changes made to that VocherBean after setVoucher show
     * up in this order.
     */
    private VocherBean voucher;//当前客户端选中的代金券对象
    private int carGroupId;//车组id
    private String terminal;//终端类型
    private String token;//token

    /**
     * getStartName sits apart from its setter further down; both work on the same startName field.
     */
    public String getStartName() {
        return startName;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public String getAirCode() {
        return airCode;
    }

    public void setAirCode(String airCode) {
        this.airCode = airCode;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getDepTime() {
        return depTime;
    }

    public void setDepTime(String depTime) {
        this.depTime = depTime;
    }

    public String getDriverMessage() {
        return driverMessage;
    }

    public void setDriverMessage(String driverMessage) {
        this.driverMessage = driverMessage;
    }

    public String getElat() {
        return elat;
    }

    public void setElat(String elat) {
        this.elat = elat;
    }

    public String getElng() {
        return elng;
    }

    public void setElng(String elng) {
        this.elng = elng;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getEstimatePrice() {
        return estimatePrice;
    }

    public void setEstimatePrice(String estimatePrice) {
        this.estimatePrice = estimatePrice;
    }

    public List<OriginPriceDetailBean> getEstimatePriceDetail() {
        return estimatePriceDetail;
    }

    public void setEstimatePriceDetail(List<OriginPriceDetailBean> estimatePriceDetail) {
        this.estimatePriceDetail = estimatePriceDetail;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public int getFlightDelayTime() {
        return flightDelayTime;
    }

    public void setFlightDelayTime(int flightDelayTime) {
        this.flightDelayTime = flightDelayTime;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getPsgName() {
        return psgName;
    }

    public void setPsgName(String psgName) {
        this.psgName = psgName;
    }

    public String getPsgPhone() {
        return psgPhone;
    }

    public void setPsgPhone(String psgPhone) {
        this.psgPhone = psgPhone;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getSlat() {
        return slat;
    }

    public void setSlat(String slat) {
        this.slat = slat;
    }

    public String getSlng() {
        return slng;
    }

    public void setSlng(String slng) {
        this.slng = slng;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    /**
     * Pairs with getStartName at the top of the class.
     */
    public void setStartName(String startName) {
        this.startName = startName;
    }

    public VocherBean getVoucher() {
        return voucher;
    }

    public void setVoucher(VocherBean voucher) {
        this.voucher = voucher;
    }

    public int getCarGroupId() {
        return carGroupId;
    }

    public void setCarGroupId(int carGroupId) {
        this.carGroupId = carGroupId;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

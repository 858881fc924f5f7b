package com.norsabex.android.msky.ticket.data;

import com.norsabex.android.msky.ticket.entity.FlightTicketInfo;

/**
 * 机票搜索参数，单例模式。
 * The search form, the calendar, the result list and the price screens of the ticket search share
 * what was searched and chosen through this one instance: route codes, dates ("yyyy-MM-dd"),
 * passengers, cabin, the chosen departure/return tickets and their prices.
 */
public class TicketSearchParams {

    private static volatile TicketSearchParams instance;

    public static TicketSearchParams getInstance() {
        if (instance == null) {
            synchronized (TicketSearchParams.class) {
                if (instance == null) {
                    instance = new TicketSearchParams();
                }
            }
        }
        return instance;
    }

    private TicketSearchParams() {
    }

    private String deptCode;                    // 出发城市三字码
    private String destCode;                    // 到达城市三字码
    private String singleDate;                  // 单程出发日期
    private String departDate;                  // 往返去程日期
    private String returnDate;                  // 往返返程日期
    private boolean roundTrip;                  // 单程/往返
    private boolean hasChild;                   // 携带儿童
    private boolean hasInfant;                  // 携带婴儿
    private String cabinCode;                   // 舱等（Y、C、F）
    private String airline;                     // 航司
    private String channel;                     // 渠道
    private String searchId;                    // 搜索编号
    private String childTicketUrl;              // 儿童票说明地址
    private FlightTicketInfo departureTicket;   // 所选去程
    private FlightTicketInfo returnTicket;      // 所选返程
    private int adultPrice;                     // 所选票价：成人
    private int childPrice;                     // 所选票价：儿童
    private int infantPrice;                    // 所选票价：婴儿
    private int totalPrice;                     // 验价后：成人
    private int childTotalPrice;                // 验价后：儿童总价
    private int infantTotalPrice;               // 验价后：婴儿总价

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

    /** The departure city of the search is its code. */
    public String getDepartCity() {
        return deptCode;
    }

    public String getArriveCity() {
        return destCode;
    }

    public String getSingleDate() {
        return singleDate;
    }

    public void setSingleDate(String singleDate) {
        this.singleDate = singleDate;
    }

    public String getDepartDate() {
        return departDate;
    }

    public void setDepartDate(String departDate) {
        this.departDate = departDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public boolean isRoundTrip() {
        return roundTrip;
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public boolean isHasChild() {
        return hasChild;
    }

    public boolean hasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public boolean isHasInfant() {
        return hasInfant;
    }

    public boolean hasInfant() {
        return hasInfant;
    }

    public void setHasInfant(boolean hasInfant) {
        this.hasInfant = hasInfant;
    }

    public void setCabinCode(String cabinCode) {
        this.cabinCode = cabinCode;
    }

    public String getCabin() {
        return cabinCode;
    }

    public String getCabinClass() {
        return cabinCode;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getChannel() {
        return channel;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getChildTicketUrl() {
        return childTicketUrl;
    }

    public void setChildTicketUrl(String childTicketUrl) {
        this.childTicketUrl = childTicketUrl;
    }

    public FlightTicketInfo getDepartureTicket() {
        return departureTicket;
    }

    public void setDepartureTicket(FlightTicketInfo departureTicket) {
        this.departureTicket = departureTicket;
    }

    public FlightTicketInfo getReturnTicket() {
        return returnTicket;
    }

    public void setReturnTicket(FlightTicketInfo returnTicket) {
        this.returnTicket = returnTicket;
    }

    public void setAdultPrice(int adultPrice) {
        this.adultPrice = adultPrice;
    }

    public void setChildPrice(int childPrice) {
        this.childPrice = childPrice;
    }

    public void setInfantPrice(int infantPrice) {
        this.infantPrice = infantPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setChildTotalPrice(int childTotalPrice) {
        this.childTotalPrice = childTotalPrice;
    }

    public void setInfantTotalPrice(int infantTotalPrice) {
        this.infantTotalPrice = infantTotalPrice;
    }
}

/*
 * Gathers what order creation needs in one mutable object: the passenger list, an int price,
 * contact name and phone, the airline, a discount price kept as text, the redemption name and
 * code, and an assembled OrderNeedBean. The accessors only read or replace fields and none of them
 * validate; unlike most request classes here, its fields carry no annotations.
 */
package com.norsabex.android.msky.ticket.c2s;

import com.braranor.android.lib.common.entity.PassengerInfo;
import com.norsabex.android.msky.ticket.entity.OrderNeedBean;

import java.util.List;

public class C2sCreateOrder {

    /**
     * The setter stores the caller's list itself, not a copy, so later edits to that list show up
     * in this object.
     */
    private List<PassengerInfo> passengerInfoList;

    /**
     * Whole-number price, whereas discountPrice below is a String.
     */
    private int price;

    private String linkMan;
    private String phone;
    private String airline;

    private String discountPrice;//折扣价

    private String redemptionName;//兑换码类型（业务名称）

    private String redemptionCode;//兑换码

    private OrderNeedBean orderNeedBean;//组装订单

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<PassengerInfo> getPassengerInfoList() {
        return passengerInfoList;
    }

    public void setPassengerInfoList(List<PassengerInfo> passengerInfoList) {
        this.passengerInfoList = passengerInfoList;
    }


    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getRedemptionName() {
        return redemptionName;
    }

    public void setRedemptionName(String redemptionName) {
        this.redemptionName = redemptionName;
    }

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    public OrderNeedBean getOrderNeedBean() {
        return orderNeedBean;
    }

    public void setOrderNeedBean(OrderNeedBean orderNeedBean) {
        this.orderNeedBean = orderNeedBean;
    }
}

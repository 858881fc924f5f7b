/*
 * Holds the three values of a redeem-code request: the code string, a list of airline entries and
 * an OrderNeedBean. Each value is set and read through plain accessors with no checks, so any of
 * them is null until its setter runs.
 */
package com.norsabex.android.msky.ticket.c2s;

import com.norsabex.android.msky.ticket.entity.OrderNeedBean;

import java.util.List;

public class C2sUseRedeemCode {
    private String        redemptionCode;//兑换码
    private List<String>  airlineList;//航空公司列表
    private OrderNeedBean orderNeedBean;

    public String getRedemptionCode() {
        return redemptionCode;
    }

    public void setRedemptionCode(String redemptionCode) {
        this.redemptionCode = redemptionCode;
    }

    public List<String> getAirlineList() {
        return airlineList;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes the caller makes to
     * that list show up here too.
     */
    public void setAirlineList(List<String> airlineList) {
        this.airlineList = airlineList;
    }

    public OrderNeedBean getOrderNeedBean() {
        return orderNeedBean;
    }

    public void setOrderNeedBean(OrderNeedBean orderNeedBean) {
        this.orderNeedBean = orderNeedBean;
    }
}

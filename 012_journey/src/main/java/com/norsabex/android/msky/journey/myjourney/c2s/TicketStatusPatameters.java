/*
 * Holds a flight number, departure date, coupon and ticket number as strings. Unlike the
 * C2sParamInf classes beside it, it implements S2cParamInf.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 飞机票参数
 */

public class TicketStatusPatameters implements S2cParamInf {
    private String flightNo; //航班号
    private String deptFlightDate; //起飞日期
    private String coupon; //航段
    private String tktNo; //票号

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }
}

/*
 * Carries the ticket number, order id, flight number and flight date for adding a trip from web
 * data, each as a plain string without checks. The class itself accepts any combination, including
 * all four left null.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTripByWeb implements C2sParamInf {


    private static final long serialVersionUID = 8611130985697818505L;
    /**
     * 票号
     */
    private String tktnum;

    /**
     * 订单号
     */
    private String orderid;

    /**
     * 航班号
     */
    private String flightno;


    /**
     * 航班日期
     */
    private String flightdate;


    public String getTktnum() {
        return tktnum;
    }

    public void setTktnum(String tktnum) {
        this.tktnum = tktnum;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public String getFlightdate() {
        return flightdate;
    }

    public void setFlightdate(String flightdate) {
        this.flightdate = flightdate;
    }

}

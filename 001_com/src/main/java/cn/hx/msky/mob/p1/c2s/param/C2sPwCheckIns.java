/*
 * Holds the lookup keys for an online check-in query: coupon, departure and arrival codes, flight
 * date, flight number, a random code and the ticket number. Every value is a string, null until
 * set and returned unchanged.
 */
package cn.hx.msky.mob.p1.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 网上值机查询C2S
 * 
 * 
 */
public class C2sPwCheckIns implements C2sParamInf {
	private static final long serialVersionUID = 7588866468635404021L;

    private String coupon;

    private String deptCode;

    private String destCode;

    private String flightDate;

    private String fltno;

    /**
     * randCode has no field comment. Like the other fields, it is stored as given with no check.
     */
    private String randCode;

    private String tktNo;

    public String getCoupon() {
        return coupon;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFltno() {
        return fltno;
    }

    public String getRandCode() {
        return randCode;
    }

    public String getTktNo() {
        return tktNo;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    /**
     * flightDate is an unparsed string, so its format is whatever the caller supplies.
     */
    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFltno(String fltno) {
        this.fltno = fltno;
    }

    public void setRandCode(String randCode) {
        this.randCode = randCode;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

}

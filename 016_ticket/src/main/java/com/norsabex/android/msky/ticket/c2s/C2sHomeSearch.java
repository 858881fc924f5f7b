/*
 * Holds one search's airline, departure and destination codes with their int code types, departure
 * and return dates, a round-trip flag and a cabin string. Apart from bigCabin, which has only a
 * setter, each field has a getter and setter without checks. The @x a values 1 to 9 are each used
 * once, though the fields are not declared in that order.
 */
package com.norsabex.android.msky.ticket.c2s;

import io.protostuff.x;

public class C2sHomeSearch {
    /**
     * 三字码
     */
    @x(a = 3)
    private String destCode;

    @x(a = 2)
    private String deptCode;

    @x(a = 1)
    private String airline;

    @x(a = 5)
    private String returnDate;

    @x(a = 4)
    private String deptDate;

    @x(a = 6)
    private boolean isRoundTrip;
    @x(a = 9)
    private String bigCabin;

    public void setBigCabin(String bigCabin) {
        this.bigCabin = bigCabin;
    }

    public boolean isRoundTrip() {
        return isRoundTrip;
    }

    public void setRoundTrip(boolean roundTrip) {
        isRoundTrip = roundTrip;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getDeptDate() {
        return deptDate;
    }

    public void setDeptDate(String deptDate) {
        this.deptDate = deptDate;
    }

    /**
     * Declared after the accessors; their a values 7 and 8 fill the gap between isRoundTrip and
     * bigCabin.
     */
    @x(a = 7)
    private int deptCodeType;
    @x(a = 8)
    private int destCodeType;

    public int getDeptCodeType() {
        return deptCodeType;
    }

    public void setDeptCodeType(int deptCodeType) {
        this.deptCodeType = deptCodeType;
    }

    public int getDestCodeType() {
        return destCodeType;
    }

    public void setDestCodeType(int destCodeType) {
        this.destCodeType = destCodeType;
    }

}

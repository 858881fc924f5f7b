/*
 * Holds one ticket search: the airline, departure and destination codes with int code types, a
 * round-trip flag, departure and return dates, child and infant flags, and a cabin string. The
 * code types and the round-trip flag have only setters; the other fields have getters and setters
 * without checks. The @x a values 1 to 11 are each used once, and hasInfant takes 7 and hasChild 8
 * even though hasChild is declared first.
 */
package com.norsabex.android.msky.ticket.c2s;

import io.protostuff.x;

/**
 * 机票首页搜索
 */
public class C2sTicketSearch {

    /**
     * 航司
     */
    @x(a = 1)
    private String airline;
    /**
     * 起飞机场代码
     */
    @x(a = 2)
    private String deptCode;
    /**
     * 降落机场三字码
     */
    @x(a = 3)
    private String destCode;
    /**
     * 是否往返
     */
    @x(a = 4)
    private boolean isRoundTrip;
    /**
     * 搜索的去程日期
     */
    @x(a = 5)
    private String departureDate;
    /**
     * 搜索的返程日期
     */
    @x(a = 6)
    private String returnDate;
    /**
     * 是否儿童
     */
    @x(a = 8)
    private Boolean hasChild;
    /**
     * 是否婴儿
     */
    @x(a = 7)
    private Boolean hasInfant;

    @x(a = 9)
    private String bigCabin;//舱等

    /**
     * Primitive ints, so a code type that is never set stays 0.
     */
    @x(a = 10)
    private int deptCodeType;

    @x(a = 11)
    private int destCodeType;

    public void setDeptCodeType(int deptCodeType) {
        this.deptCodeType = deptCodeType;
    }

    public void setDestCodeType(int destCodeType) {
        this.destCodeType = destCodeType;
    }

    /**
     * The field keeps its is prefix, so the setter name drops it.
     */
    public void setRoundTrip(boolean roundTrip) {
        isRoundTrip = roundTrip;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    /**
     * hasInfant and hasChild are stored boxed but are read and written here as primitive boolean.
     */
    public boolean getHasInfant() {
        return hasInfant;
    }

    public void setHasInfant(boolean hasInfant) {
        this.hasInfant = hasInfant;
    }

    public boolean getHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getBigCabin() {
        return bigCabin;
    }

    public void setBigCabin(String bigCabin) {
        this.bigCabin = bigCabin;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getAirline() {
        return airline;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }
}

/*
 * Holds the fields of one request sent as a C2sParamInf: departure and destination codes with
 * their code types, a cabin string, departure and destination flight dates, a source, an int tag
 * and a round-trip flag. Every field has a plain getter and setter with no checks, so callers fill
 * the object field by field before passing it on. The @x a values run 1 to 10 without repeats but
 * do not follow declaration order.
 */
package com.norsabex.android.msky.ticket.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import io.protostuff.x;

public class C2sCalendarPrice implements C2sParamInf {
    /**
     * Three distinct values, 0, 1 and 2, held once on the class rather than stored per request.
     */
    public static int FROM_CALENDAR = 0;
    public static int FROM_DEPARTURE = 1;
    public static int FROM_RETURN = 2;

    @x(a = 1)
    private String deptCode;
    @x(a = 2)
    private String destCode;
    @x(a = 5)
    private String source;

    /**
     * Both code types are held as Integer while their accessors take and return int.
     */
    @x(a = 4)
    private Integer destCodeType;

    @x(a = 3)
    private Integer deptCodeType;

    @x(a = 6)
    private String bigCabin;
    @x(a = 7)
    private String deptFlightDate;
    @x(a = 8)
    private String destFlightDate;
    @x(a = 9)
    private int tag;

    @x(a = 10)
    private boolean round;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBigCabin() {
        return bigCabin;
    }

    public void setBigCabin(String bigCabin) {
        this.bigCabin = bigCabin;
    }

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

    public String getDestFlightDate() {
        return destFlightDate;
    }

    public void setDestFlightDate(String destFlightDate) {
        this.destFlightDate = destFlightDate;
    }

    public boolean isRound() {
        return round;
    }

    public void setRound(boolean round) {
        this.round = round;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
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

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }
}

package com.norsabex.android.msky.app.flight.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * One followed flight in the subscription list: its subscription id, the flight and its dates,
 * airports, planned times (std/sta), status text and the user's memo.
 */
public class AttentionFlightBean implements S2cParamInf {

    private long subId;
    private String flightNo;
    private String deptFlightDate;
    private String deptFlightDateDesc;
    private String deptAirportCode;
    private String deptAirportName;
    private String destAirportCode;
    private String destAirportName;
    private String std;
    private String sta;
    private String flightStatusDesc;
    private String memo;

    public long getSubId() {
        return subId;
    }

    public void setSubId(long subId) {
        this.subId = subId;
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

    public String getDeptFlightDateDesc() {
        return deptFlightDateDesc;
    }

    public void setDeptFlightDateDesc(String deptFlightDateDesc) {
        this.deptFlightDateDesc = deptFlightDateDesc;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }

    public String getSta() {
        return sta;
    }

    public void setSta(String sta) {
        this.sta = sta;
    }

    public String getFlightStatusDesc() {
        return flightStatusDesc;
    }

    public void setFlightStatusDesc(String flightStatusDesc) {
        this.flightStatusDesc = flightStatusDesc;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}

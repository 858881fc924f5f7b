package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks the car-service agents for estimated prices of a trip to or from the airport.
 */
public class C2sGetEstimatePriceList implements C2sParamInf {
    private int queryType;
    private int serviceId;
    private String deptAirportCode;
    private String destAirportCode;
    private String deptTerminal;
    private String destTerminal;
    private String flightNo;
    private String flightDate;
    private String token;
    private String startAddress;

    public int getQueryType() {
        return queryType;
    }

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getDeptTerminal() {
        return deptTerminal;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public String getDestTerminal() {
        return destTerminal;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }
}

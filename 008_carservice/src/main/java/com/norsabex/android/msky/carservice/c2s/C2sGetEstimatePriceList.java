package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.c2s.C2sCarTime;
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
    private String startName;
    private String endAddress;
    private String endName;
    private String departureTime;
    private String slat;
    private String slng;
    private String elat;
    private String elng;
    private int flightDelayTime;
    private int agentId;
    private C2sCarTime c2SCarTime;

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

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public String getEndName() {
        return endName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getSlat() {
        return slat;
    }

    public void setSlat(String slat) {
        this.slat = slat;
    }

    public String getSlng() {
        return slng;
    }

    public void setSlng(String slng) {
        this.slng = slng;
    }

    public String getElat() {
        return elat;
    }

    public void setElat(String elat) {
        this.elat = elat;
    }

    public String getElng() {
        return elng;
    }

    public void setElng(String elng) {
        this.elng = elng;
    }

    public int getFlightDelayTime() {
        return flightDelayTime;
    }

    public void setFlightDelayTime(int flightDelayTime) {
        this.flightDelayTime = flightDelayTime;
    }

    public int getAgentId() {
        return agentId;
    }

    public void setAgentId(int agentId) {
        this.agentId = agentId;
    }

    public C2sCarTime getC2SCarTime() {
        return c2SCarTime;
    }

    public void setC2SCarTime(C2sCarTime c2SCarTime) {
        this.c2SCarTime = c2SCarTime;
    }
}

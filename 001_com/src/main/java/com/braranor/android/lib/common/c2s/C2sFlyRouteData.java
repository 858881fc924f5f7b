/*
 * Holds a flight's route: the flight number, departure date, departure and destination airport
 * codes, and a list of S2cFlyRoutePos points kept in list order. It implements S2cParamInf rather
 * than C2sParamInf, which the other classes in this package implement.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;

import java.util.ArrayList;

/** 航班飞行路径
 */
public class C2sFlyRouteData implements S2cParamInf {
    private String                      flightNo  ;
    private String                      deptFlightDate;
    private String                      deptAirportCode;
    private String                      destAirportCode;
    /**
     * Stored by reference in setFlightRouteList and returned as the same list, so a caller that
     * edits the returned list changes this object; the list is null until set.
     */
    private ArrayList<S2cFlyRoutePos> flightRouteList  ;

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

    public ArrayList<S2cFlyRoutePos> getFlightRouteList() {
        return flightRouteList;
    }

    public void setFlightRouteList(ArrayList<S2cFlyRoutePos> flightRouteList) {
        this.flightRouteList = flightRouteList;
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
}

/*
 * Carries a flight-route request: flight number, departure date, departure and arrival airports,
 * plus an std string. The first four have setters only; std alone has both a getter and a setter.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 根据航班号获取飞行路径
 */
public class C2sGetFlightRoute implements C2sParamInf{
    private String arrAirport;
    private String depAirport;
    private String deptFlightDate;
    private String flightNo;

    public void setArrAirport(String arrAirport) {
        this.arrAirport = arrAirport;
    }

    public void setDepAirport(String depAirport) {
        this.depAirport = depAirport;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /** The flight's planned departure time. */
    private String std;

    /**
     * Returns null until setStd runs; nothing checks the format of the time string.
     */
    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }
}

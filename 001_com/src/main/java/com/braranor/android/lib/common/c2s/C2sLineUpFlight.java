/*
 * Carries departure airport, destination airport, flight number and departure date as strings for
 * a ranking request. It has setters only and no getters.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

//预定排位传参
public class C2sLineUpFlight implements C2sParamInf {

    private String deptAirportCode;// 航班起飞机场三字码
    private String deptFlightDate;// 航班日期
    /**
     * The value is kept as one string; nothing here splits the letters from the digits.
     */
    private String flightNo;// 航班号（字母+数字）
    private String destAirportCode;// 航班目的地机场三字码
    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }
    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }
    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }


}

/*
 * Request entity for a parking reservation query keyed by flight number, airports, departure date
 * and std, with plain private accessors that store values unchanged.
 */
package com.norsabex.android.msky.carservice.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sParkingReserve implements C2sParamInf{
	/** 所停放的始发地机场三字码  示例值(NKG)*/ 
	private String deptAirportCode;  
    /** 出发日期 */ 
    private String deptFlightDate;  
    /** 到达的目的地机场三字码  示例值(CGQ)*/ 
    private String destAirportCode;  
    /**
     * Like the other flight fields, it has no default and stays null until setFlightNo runs.
     */
    private String flightNo;  
    /** 平台定义值 go=去程；back=返程 */ 
    private String serviceLevel;  
    /** 开仓时间 */
    private String std;

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public String getDeptFlightDate() {
        return deptFlightDate;
    }

    public void setDeptFlightDate(String deptFlightDate) {
        this.deptFlightDate = deptFlightDate;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getServiceLevel() {
        return serviceLevel;
    }

    /**
     * Here the field carries go or back, while the same-named field in C2sParkingOrderCreate
     * carries 01 or 02 cleaning codes, so values must not be copied across.
     */
    public void setServiceLevel(String serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

    public String getStd() {
        return std;
    }

    public void setStd(String std) {
        this.std = std;
    }
}

package com.norsabex.android.msky.checkin.virtualcabin.cabinMessage;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Request of the cabin chat room (pid 1107019) for one flight; businessType 3 for an open cabin or select mode, 1 otherwise.
 */
public class C2sMakeCabinAsChatRoom implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private int businessType;
    private String flightNo;
    private String dept;
    private String dest;
    private String flightDate;
    private String hostFlightNo;

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getDest() {
        return dest;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getHostFlightNo() {
        return hostFlightNo;
    }

    public void setHostFlightNo(String hostFlightNo) {
        this.hostFlightNo = hostFlightNo;
    }
}

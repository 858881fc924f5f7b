/*
 * Holds the request parameters for adding fellow passengers to a check-in: the flight, the main
 * ticket number, the cabin, a list of C2sPeer entries and a source value, all filled through
 * setters only, since the class offers no getters.
 */
package com.norsabex.android.msky.checkin.virtualcabin.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.ArrayList;

/**
 * 新版值机添加同行人的c2s入参
 */
public class C2sAddPeers implements C2sParamInf {

    private String hostFlightNo;
    private String flightDate;
    private String deptCode;
    private String destCode;
    private String mainTktNo;
    private String flightNo; //该航班的航空公司代码+航班号，例如：MU5201
    private String cabin;
    /**
     * The setter keeps the caller's list object itself, so changes made to that list afterwards
     * show up here; null stays null.
     */
    private ArrayList<C2sPeer> peerInfoList;
    /**
     * Left at 0 unless setSource is called.
     */
    private int source;

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setHostFlightNo(String hostFlightNo) {
        this.hostFlightNo = hostFlightNo;
    }

    public void setMainTktNo(String mainTktNo) {
        this.mainTktNo = mainTktNo;
    }

    public void setPeerInfoList(ArrayList<C2sPeer> peerInfoList) {
        this.peerInfoList = peerInfoList;
    }

    public void setSource(int source) {
        this.source = source;
    }
}

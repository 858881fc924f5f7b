/*
 * Holds a request that adds peer travellers to a flight: the flight's number, host flight number,
 * date, departure and destination codes, cabin, a main ticket number, an int source, the list of
 * peers, and a contact's certificate and mobile. Every value goes in through a plain setter with
 * no checks, so null or empty values pass through unchanged.
 */
package com.braranor.android.lib.common.c2s;

import com.norsabex.android.msky.checkin.virtualcabin.c2s.C2sPeer;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.ArrayList;

public class C2sAddPeers implements C2sParamInf {
    /**
     * source is a plain int, so a request built without this call carries 0.
     */
    public void setSource(int source) {
        this.source = source;
    }

    private int source;

    /**
     * hostFlightNo is set on its own; nothing here ties it to flightNo or requires the two to
     * differ.
     */
    private  String    hostFlightNo;



    private String       cabin  ;
    private String flightNo;
    private String deptCode;
    private String    destCode  ;
    private String                  flightDate   ;
    private  String              mainTktNo     ;
    /**
     * setPeerInfoList stores the caller's list itself, not a copy, so later edits to that list
     * show in this request; it stays null until set.
     */
    private ArrayList<C2sPeer>  peerInfoList;

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public void setHostFlightNo(String hostFlightNo) {
        this.hostFlightNo = hostFlightNo;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setMainTktNo(String mainTktNo) {
        this.mainTktNo = mainTktNo;
    }

    public void setPeerInfoList(ArrayList<C2sPeer> peerInfoList) {
        this.peerInfoList = peerInfoList;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public int getSource() {
        return source;
    }

    public String getCabin() {
        return cabin;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public String getHostFlightNo() {
        return hostFlightNo;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getMainTktNo() {
        return mainTktNo;
    }

    public ArrayList<C2sPeer> getPeerInfoList() {
        return peerInfoList;
    }

    /** The contact added as a peer (CkiCommonlyUsedContactActivity of app.module): certificate and mobile. */
    private String certNo;
    /**
     * certNo, certType and userMobile have setters but no getters in this class, and none of them
     * is checked for format.
     */
    private String certType;
    private String userMobile;

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
}

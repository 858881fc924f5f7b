/*
 * Holds the flight details for adding a trip from a ticket: ticket number, flight number and
 * dates, departure and destination codes, ticket key, seat, cabin, gate and times. It also carries
 * an int model and a long certId. It implements C2sParamInf and has no logic. Callers fill it
 * through the setters before use, and unset strings stay null.
 */
package com.norsabex.android.msky.journey.myjourney.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTripByTicket implements C2sParamInf {
    private static final long serialVersionUID = 1947166191965412094L;
    private String tktnum;
    private String flightno;
    /**
     * Dates and times in this class are all plain strings, so their format is whatever the caller
     * sets; nothing here checks or converts them.
     */
    private String flightdate;
    private String destdate;
    private String deptcode;
    private String destcode;
    private String ticketkey;
    private String seatnum;
    private String cabin;
    private String bdgate;
    private String depttime;
    private String desttime;
    /**
     * As a primitive int, model is 0 until set, so a caller cannot tell "not set" from an explicit
     * 0.
     */
    private int model;
    /**
     * certId is a primitive long and likewise reads 0 when no setter call was made, never null.
     */
    private long certId;

    public String getTktnum() {
        return tktnum;
    }

    public void setTktnum(String tktnum) {
        this.tktnum = tktnum;
    }

    public String getFlightno() {
        return flightno;
    }

    public void setFlightno(String flightno) {
        this.flightno = flightno;
    }

    public String getFlightdate() {
        return flightdate;
    }

    public void setFlightdate(String flightdate) {
        this.flightdate = flightdate;
    }

    public String getDestdate() {
        return destdate;
    }

    public void setDestdate(String destdate) {
        this.destdate = destdate;
    }

    public String getDeptcode() {
        return deptcode;
    }

    public void setDeptcode(String deptcode) {
        this.deptcode = deptcode;
    }

    public String getDestcode() {
        return destcode;
    }

    public void setDestcode(String destcode) {
        this.destcode = destcode;
    }

    public String getTicketkey() {
        return ticketkey;
    }

    public void setTicketkey(String ticketkey) {
        this.ticketkey = ticketkey;
    }

    public String getSeatnum() {
        return seatnum;
    }

    public void setSeatnum(String seatnum) {
        this.seatnum = seatnum;
    }

    public String getCabin() {
        return cabin;
    }

    public void setCabin(String cabin) {
        this.cabin = cabin;
    }

    public String getBdgate() {
        return bdgate;
    }

    public void setBdgate(String bdgate) {
        this.bdgate = bdgate;
    }

    public String getDepttime() {
        return depttime;
    }

    public void setDepttime(String depttime) {
        this.depttime = depttime;
    }

    public String getDesttime() {
        return desttime;
    }

    public void setDesttime(String desttime) {
        this.desttime = desttime;
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public long getCertId() {
        return certId;
    }

    public void setCertId(long certId) {
        this.certId = certId;
    }
}

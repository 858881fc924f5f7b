/*
 * Carries the ticket, flight, date, airport, passenger key, seat, cabin, gate and time strings
 * used to add a trip from ticket details, plus an int model and a long certId. Each field is
 * stored and returned as given. No formatting, checking or cross-field rule is applied, so date
 * and time formats are whatever the caller supplies.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddTripByTicket implements C2sParamInf {


    private static final long serialVersionUID = 1947166191965412094L;
    /**
     * 票号
     */
    private String tktnum;

    /**
     * 航班号
     */
    private String flightno;

    /**
     * 航班的起飞日期
     */
    private String flightdate;

    /**
     * 航班的目的地日期
     */
    private String destdate;

    /**
     * 起飞机场代码三字码
     */
    private String deptcode;

    /**
     * 目的地三字码
     */
    private String destcode;

    /**
     * 乘机人ID：乘机人在字典表中的唯一标识，用于分信任与非信任选择
     */
    private String ticketkey;

    /**
     * 座位号
     */
    private String seatnum;

    /**
     * 舱位
     */
    private String cabin;

    /**
     * 登机口
     */
    private String bdgate;
    /**
     * 起飞时间
     */
    private String depttime;

    /**
     * 到达时间
     */
    private String desttime;

    /**
     * 0-登机牌(有座位号)添加 1-无座位号,手动设置座位号
     */
    private int model;

    /**
     * 证件id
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

    /**
     * destdate is kept apart from flightdate, so a flight that lands the day after it departs, say
     * one leaving late at night, is carried with two different dates.
     */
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

    /**
     * The field comment describes only 0 and 1, but any int is stored. As a primitive, model
     * defaults to 0, the boarding-pass mode, when never set.
     */
    public void setModel(int model) {
        this.model = model;
    }

    public long getCertId() {
        return certId;
    }

    /**
     * certId is a primitive long, so it is carried as 0 when never set.
     */
    public void setCertId(long certId) {
        this.certId = certId;
    }

}

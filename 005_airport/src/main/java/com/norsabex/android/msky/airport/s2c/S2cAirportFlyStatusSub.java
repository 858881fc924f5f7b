/*
 * Holds one flight's status as mutable fields, with only plain getters and setters. These cover
 * codes, city, status, schedule date, time strings, terminal, gate and counter strings, and an
 * array of shared flight numbers. It implements S2cParamInf and Serializable and fixes
 * serialVersionUID, so its serialized form stays readable only while the fields keep compatible
 * types. No field has a default: strings and the array start null, isHost starts false and
 * isInternational starts 0.
 */
package com.norsabex.android.msky.airport.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

public class S2cAirportFlyStatusSub implements S2cParamInf, Serializable{

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -1350242365976781235L;
    
    // 航班号
    private String flyNo;
    // 目的地区域三字码
    private String destAirportCode;
    // 出发地区域三字码
    private String deptAirportCode;
    // 城市名
    private String city;
    //城市所用到的区域的三字码
    private String cityCode;
    // 状态
    private String status;

    // 计划日期
    private String schDate;

    /**
     * A boolean whose accessors are isHost() and setHost(), so bean-style readers see the property
     * as host.
     */
    private boolean isHost;
    // 是否国际航班
    private int isInternational;
    
    // 预计起飞时间
    private String etd;
    // 实际起飞时间
    private String atd;
    // 预计到达时间
    private String eta;
    // 实际到达时间
    private String ata;
    // 航站楼
    private String pterminal1;
    /**
     * Separate from pterminal1; nothing here keeps the two consistent or requires either one.
     */
    private String pterminal2;

    // 登机口
    private String pgate1;
    /**
     * pta and ptd are plain strings like etd, atd, eta and ata; no parsing or format check happens
     * here.
     */
    private String pta;
    private String ptd;

    // 行李转盘
    private String baggageTurn;
    private String ckiCounter;
    /**
     * 共享航班号
     * */
    private String[] shareFlights;

    /**
     * Static, so bean-style introspection, which reads instance getters, does not treat it as a
     * property; it only returns the fixed constant.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getAta() {
        return ata;
    }

    public void setAta(String ata) {
        this.ata = ata;
    }

    public String getAtd() {
        return atd;
    }

    public void setAtd(String atd) {
        this.atd = atd;
    }



    public String getBaggageTurn() {
        return baggageTurn;
    }

    public void setBaggageTurn(String baggageTurn) {
        this.baggageTurn = baggageTurn;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }


    public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCkiCounter() {
        return ckiCounter;
    }

    public void setCkiCounter(String ckiCounter) {
        this.ckiCounter = ckiCounter;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getEtd() {
        return etd;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public String getFlyNo() {
        return flyNo;
    }

    public void setFlyNo(String flyNo) {
        this.flyNo = flyNo;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean isHost) {
        this.isHost = isHost;
    }

    public int getIsInternational() {
        return isInternational;
    }

    /**
     * Accepts any int with no range check; a stored 0 cannot be told apart from the unset default.
     */
    public void setIsInternational(int isInternational) {
        this.isInternational = isInternational;
    }

    public String getPgate1() {
        return pgate1;
    }

    public void setPgate1(String pgate1) {
        this.pgate1 = pgate1;
    }

    public String getPta() {
        return pta;
    }

    public void setPta(String pta) {
        this.pta = pta;
    }

    public String getPtd() {
        return ptd;
    }

    public void setPtd(String ptd) {
        this.ptd = ptd;
    }

    public String getPterminal1() {
        return pterminal1;
    }

    public void setPterminal1(String pterminal1) {
        this.pterminal1 = pterminal1;
    }

    public String getPterminal2() {
        return pterminal2;
    }

    public void setPterminal2(String pterminal2) {
        this.pterminal2 = pterminal2;
    }

    public String getSchDate() {
        return schDate;
    }

    public void setSchDate(String schDate) {
        this.schDate = schDate;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object;
     * the setter likewise keeps the caller's array rather than a copy.
     */
    public String[] getShareFlights() {
        return shareFlights;
    }

    public void setShareFlights(String[] shareFlights) {
        this.shareFlights = shareFlights;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

}

/*
 * Holds one passenger's check-in data as flat strings: the identity document, cabin class, flight
 * and ticket, seat numbers for each request round, boarding-pass data, frequent-flyer details,
 * client details and per-passenger result fields. S2cPaCheckIns carries an array of these. Every
 * field is a String, flags included, so comparisons must be made on text, and each accessor only
 * stores or returns its field.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cPassengerInfo implements S2cParamInf {

    /**
     * Java serialization uses this value when the object is serialized that way, and changing it
     * makes copies written under the old value fail to load.
     */
    private static final long serialVersionUID = 1672443533470671289L;
    private String certType;
    private String certId;
    /**
     * Spelled clazz because class is a reserved word in Java, and the accessors follow as getClazz
     * and setClazz.
     */
    private String clazz;
    private String mobile;
    private String flightNum;
    /**
     * A string with no date format enforced.
     */
    private String flightDate;
    private String deptCode;
    private String destCode;
    /**
     * tktNum and coupon are separate strings, and nothing here pairs them.
     */
    private String tktNum;
    private String coupon;
    /**
     * Descriptive text kept apart from clazz, and nothing here derives one from the other.
     */
    private String clazzDescribe;
    /**
     * surName and passengerName are separate strings that the class never joins or checks against
     * each other.
     */
    private String surName;
    private String passengerName;//乘机人姓名
    /**
     * The three seat fields are independent: nothing here copies the reserved seat into the
     * selected or printed one, so each must be set on its own.
     */
    private String reservedSeatNum;//乘机人预留座位号，后台要返回  第一次请求的值
    private String selectedSeatNum;//乘机人选择的座位号  第二次的时候要传
    private String paSeatNum;//乘机人打印在登机牌的座位号
    private String boardingNumber;//行李牌号
    /**
     * Kept as an opaque string and passed through untouched, with no encoding checked here.
     */
    private String bppDataStream;
    /**
     * A String flag rather than a boolean, so a check must compare text and handle null.
     */
    private String haveBaggage;
    /**
     * The spelling isCancle carries through to getIsCancle and setIsCancle, so renaming one
     * without the others changes the property name seen through the accessors.
     */
    private String isCancle;
    private String boardingTimeShow;
    /**
     * The three frequent-flyer fields are plain strings, with no link enforced between type,
     * number and level.
     */
    private String ffpType;
    private String ffpNum;
    private String ffpLevel;
    /**
     * clientId, userId, checkinSource and version are carried as given, and the class attaches no
     * meaning to them.
     */
    private String clientId;
    private String userId;
    private String checkinSource;
    private String version;
    /**
     * A string with no unit or format fixed in this class, so parse it before any arithmetic.
     */
    private String timeDif;
    /**
     * resultCode and resultMsg describe this passenger alone, separate from the errCode and errMsg
     * pair on S2cPaCheckIns.
     */
    private String resultCode;
    private String resultMsg;
    /**
     * These last three strings are null unless set, and nothing in this class reads them.
     */
    private String errorDes;//预留字段
    private String peerFlag;//预留字段
    private String solution;//预留字段

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertId() {
        return certId;
    }

    public void setCertId(String certId) {
        this.certId = certId;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public void setDestCode(String destCode) {
        this.destCode = destCode;
    }

    public String getTktNum() {
        return tktNum;
    }

    public void setTktNum(String tktNum) {
        this.tktNum = tktNum;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getClazzDescribe() {
        return clazzDescribe;
    }

    public void setClazzDescribe(String clazzDescribe) {
        this.clazzDescribe = clazzDescribe;
    }

    public String getSurName() {
        return surName;
    }

    public void setSurName(String surName) {
        this.surName = surName;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getReservedSeatNum() {
        return reservedSeatNum;
    }

    public void setReservedSeatNum(String reservedSeatNum) {
        this.reservedSeatNum = reservedSeatNum;
    }

    public String getSelectedSeatNum() {
        return selectedSeatNum;
    }

    public void setSelectedSeatNum(String selectedSeatNum) {
        this.selectedSeatNum = selectedSeatNum;
    }

    public String getPaSeatNum() {
        return paSeatNum;
    }

    public void setPaSeatNum(String paSeatNum) {
        this.paSeatNum = paSeatNum;
    }

    public String getBoardingNumber() {
        return boardingNumber;
    }

    public void setBoardingNumber(String boardingNumber) {
        this.boardingNumber = boardingNumber;
    }

    public String getBppDataStream() {
        return bppDataStream;
    }

    public void setBppDataStream(String bppDataStream) {
        this.bppDataStream = bppDataStream;
    }

    public String getHaveBaggage() {
        return haveBaggage;
    }

    public void setHaveBaggage(String haveBaggage) {
        this.haveBaggage = haveBaggage;
    }

    public String getIsCancle() {
        return isCancle;
    }

    public void setIsCancle(String isCancle) {
        this.isCancle = isCancle;
    }

    public String getBoardingTimeShow() {
        return boardingTimeShow;
    }

    public void setBoardingTimeShow(String boardingTimeShow) {
        this.boardingTimeShow = boardingTimeShow;
    }

    public String getFfpType() {
        return ffpType;
    }

    public void setFfpType(String ffpType) {
        this.ffpType = ffpType;
    }

    public String getFfpNum() {
        return ffpNum;
    }

    public void setFfpNum(String ffpNum) {
        this.ffpNum = ffpNum;
    }

    public String getFfpLevel() {
        return ffpLevel;
    }

    public void setFfpLevel(String ffpLevel) {
        this.ffpLevel = ffpLevel;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCheckinSource() {
        return checkinSource;
    }

    public void setCheckinSource(String checkinSource) {
        this.checkinSource = checkinSource;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getTimeDif() {
        return timeDif;
    }

    public void setTimeDif(String timeDif) {
        this.timeDif = timeDif;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    public String getErrorDes() {
        return errorDes;
    }

    public void setErrorDes(String errorDes) {
        this.errorDes = errorDes;
    }

    public String getPeerFlag() {
        return peerFlag;
    }

    public void setPeerFlag(String peerFlag) {
        this.peerFlag = peerFlag;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }
}

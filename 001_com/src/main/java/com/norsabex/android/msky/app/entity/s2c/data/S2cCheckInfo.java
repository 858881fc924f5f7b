/*
 * Bundles a main passenger record, int flags, an error code and message, travel details, and
 * passengers split into abnormal, success and failure lists. Passenger and CheckinTravelInfo are
 * static nested classes, so they can be created without an outer instance, and both implement
 * S2cParamInf themselves. Every member is a plain getter or setter; nothing here sorts passengers
 * into the lists or keeps the lists consistent with each other.
 */
package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * Until setters run, the int flags and errCode read 0 and every list and object reads null, so
 * callers need null checks before looping.
 */
public class S2cCheckInfo implements S2cParamInf {
    /**
     * 旅客详情
     */
    private S2cPassengerRecord mainPassengerInfo;
    /**
     * 是否授权码正确
     */
    private int isAuthCodeCorrect;

    /**
     * 是否需要添加常用旅客
     */
    private int isNeedAddFavorite;
    /**
     * 供个性化提示
     */
    private String paAttention;
    /**
     * 非正常旅客信息
     */
    private List<Passenger> abnormalList;
    /**
     * 航班信息
     */
    private CheckinTravelInfo checkinTravelInfo;
    /**
     * 错误码
     */
    private long errCode;
    /**
     * 错误信息
     */
    private String errMsg;
    /**
     * 预办失败旅客
     */
    private List<List<Passenger>> failureList;
    /**
     * 预办成功旅客
     */
    private List<Passenger> successList;

    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }

    /**
     * An int, not a boolean; this class defines no constants for its values, so the meaning of
     * each number is settled by the code that fills and reads it.
     */
    public int getIsAuthCodeCorrect() {
        return isAuthCodeCorrect;
    }

    public void setIsAuthCodeCorrect(int isAuthCodeCorrect) {
        this.isAuthCodeCorrect = isAuthCodeCorrect;
    }

    /**
     * Like isAuthCodeCorrect, an int flag that reads 0 when never set.
     */
    public int getIsNeedAddFavorite() {
        return isNeedAddFavorite;
    }

    public void setIsNeedAddFavorite(int isNeedAddFavorite) {
        this.isNeedAddFavorite = isNeedAddFavorite;
    }

    public List<Passenger> getAbnormalList() {
        return abnormalList;
    }

    public void setAbnormalList(List<Passenger> abnormalList) {
        this.abnormalList = abnormalList;
    }

    public String getPaAttention() {
        return paAttention;
    }

    public void setPaAttention(String paAttention) {
        this.paAttention = paAttention;
    }

    public CheckinTravelInfo getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    public void setCheckinTravelInfo(CheckinTravelInfo checkinTravelInfo) {
        this.checkinTravelInfo = checkinTravelInfo;
    }

    /**
     * A long here, while S2cCheckInfoPsgDetailList keeps errCode as an int, so copying from this
     * class to that one needs an explicit narrowing cast.
     */
    public long getErrCode() {
        return errCode;
    }

    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Nested lists: each inner list is one group of passengers, so a caller loops twice, and the
     * outer list or any inner list may be null or empty.
     */
    public List<List<Passenger>> getFailureList() {
        return failureList;
    }

    public void setFailureList(List<List<Passenger>> failureList) {
        this.failureList = failureList;
    }

    /**
     * A flat list, unlike failureList; setting it does not remove those passengers from
     * abnormalList or failureList.
     */
    public List<Passenger> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<Passenger> successList) {
        this.successList = successList;
    }

    /**
     * 旅客信息
     */
    public static class Passenger implements S2cParamInf {
        /**
         * 旅客姓名
         */
        private String passengerName;
        /**
         * ticket coupon number
         */
        private String coupon;
        /**
         * reason and tktStatus are free strings with no fixed value set in this class.
         */
        private String reason;
        /**
         * ticket number
         */
        private String tktNo;
        private String tktStatus;
        /**
         * 所需资料
         */
        private String solution;

        /**
         * solution, reason and tktStatus are independent; setting one neither fills nor clears the
         * others.
         */
        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getCoupon() {
            return this.coupon;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public String getPassengerName() {
            return this.passengerName;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getReason() {
            return this.reason;
        }

        public void setTktNo(String tktNo) {
            this.tktNo = tktNo;
        }

        public String getTktNo() {
            return this.tktNo;
        }

        public void setTktStatus(String tktStatus) {
            this.tktStatus = tktStatus;
        }

        public String getTktStatus() {
            return this.tktStatus;
        }

    }

    /**
     * 行程信息
     */
    public static class CheckinTravelInfo implements S2cParamInf {
        /**
         * 始发机场
         */
        private String deptCode;
        /**
         * 目的机场
         */
        private String destCode;
        /**
         * 飞行日期
         */
        private String flightDate;
        /**
         * 航班号
         */
        private String flightNo;

        /**
         * Codes and date are stored as given; nothing checks that deptCode and destCode differ or
         * that flightDate parses.
         */
        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public String getDeptCode() {
            return this.deptCode;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public String getDestCode() {
            return this.destCode;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public String getFlightDate() {
            return this.flightDate;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public String getFlightNo() {
            return this.flightNo;
        }

    }
}

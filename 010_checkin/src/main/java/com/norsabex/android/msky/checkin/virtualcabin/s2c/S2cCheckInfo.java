/*
 * Holds the server's reply to a check-in submission. Passengers come back sorted into three
 * groups: successList and abnormalList are flat lists of Passenger, while failureList is a list of
 * lists, so failures arrive grouped. Alongside them sit the main passenger record, a nested
 * CheckinTravelInfo with the flight's airline, route, cities and terminals, an error code and
 * message, several int flags, share info and a BookResultPageMap. Every type here is a plain
 * holder with no logic, so callers see only what the reply filled and must handle null lists and
 * zero flags.
 */
package com.norsabex.android.msky.checkin.virtualcabin.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.S2cCheckInResultShareInfo;
import com.braranor.android.lib.common.s2c.S2cPassengerRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版值机提交s2c virtualcabinparam参数
 */
public class S2cCheckInfo implements S2cParamInf {

    private S2cPassengerRecord mainPassengerInfo;
    /**
     * Null when the reply omits it, which differs from an empty list; callers that loop over it
     * need a null check.
     */
    private List<Passenger> successList;
    private List<Passenger> abnormalList;
    /**
     * The outer list holds groups and each inner list holds the Passenger entries of one group;
     * for example, two groups of one and three passengers give size() 2, with inner sizes 1 and 3.
     */
    private List<List<Passenger>> failureList;
    /**
     * This nested CheckinTravelInfo is a separate type from the S2cCheckinTravelInfo used by
     * S2cAddPeers; the two are not interchangeable.
     */
    private CheckinTravelInfo checkinTravelInfo;
    private long errCode;
    private String errMsg;
    private String desc;
    /**
     * isAuthCodeCorrect, shouldCache and isNeedAddFavorite are ints rather than booleans and read
     * 0 when the reply leaves them out.
     */
    private int isAuthCodeCorrect;
    private int shouldCache;
    private int isNeedAddFavorite;
    /**
     * Read through getShareInfoList, which returns the stored ArrayList itself.
     */
    private ArrayList<S2cCheckInResultShareInfo> shareInfoList;
    /**
     * Stored as a reference to the nested holder; changing pageId or params on the returned object
     * changes this reply too.
     */
    private BookResultPageMap bookResultPageMap;
    private String paAttention;

    public List<Passenger> getAbnormalList() {
        return abnormalList;
    }

    public BookResultPageMap getBookResultPageMap() {
        return bookResultPageMap;
    }


    public CheckinTravelInfo getCheckinTravelInfo() {
        return checkinTravelInfo;
    }

    public String getDesc() {
        return desc;
    }

    public long getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<List<Passenger>> getFailureList() {
        return failureList;
    }

    public int getIsAuthCodeCorrect() {
        return isAuthCodeCorrect;
    }

    public int getIsNeedAddFavorite() {
        return isNeedAddFavorite;
    }

    public S2cPassengerRecord getMainPassengerInfo() {
        return mainPassengerInfo;
    }

    public String getPaAttention() {
        return paAttention;
    }

    public ArrayList<S2cCheckInResultShareInfo> getShareInfoList() {
        return shareInfoList;
    }

    public int getShouldCache() {
        return shouldCache;
    }

    public List<Passenger> getSuccessList() {
        return successList;
    }

    public void setAbnormalList(List<Passenger> abnormalList) {
        this.abnormalList = abnormalList;
    }

    public void setCheckinTravelInfo(CheckinTravelInfo checkinTravelInfo) {
        this.checkinTravelInfo = checkinTravelInfo;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setErrCode(long errCode) {
        this.errCode = errCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setFailureList(List<List<Passenger>> failureList) {
        this.failureList = failureList;
    }

    public void setIsAuthCodeCorrect(int isAuthCodeCorrect) {
        this.isAuthCodeCorrect = isAuthCodeCorrect;
    }

    public void setIsNeedAddFavorite(int isNeedAddFavorite) {
        this.isNeedAddFavorite = isNeedAddFavorite;
    }

    public void setMainPassengerInfo(S2cPassengerRecord mainPassengerInfo) {
        this.mainPassengerInfo = mainPassengerInfo;
    }

    public void setPaAttention(String paAttention) {
        this.paAttention = paAttention;
    }

    public void setShouldCache(int shouldCache) {
        this.shouldCache = shouldCache;
    }

    public void setSuccessList(List<Passenger> successList) {
        this.successList = successList;
    }

    /**
     * A bare holder with public fields and no accessors; callers read pageId and params directly,
     * and both are null until written. Being static, it can be created without an S2cCheckInfo
     * instance.
     */
    public static class BookResultPageMap {
        public String pageId;
        public String params;
    }

    /**
     * Static, so instances need no enclosing S2cCheckInfo; all fields are strings with plain
     * accessors.
     */
    public static class CheckinTravelInfo implements S2cParamInf {
        private String airlineName;
        private String flightNo;
        private String flightDate;
        private String deptCode;
        private String destCode;
        private String deptCityName;
        private String destCityName;
        private String deptTerminal;
        private String destTerminal;

        public String getAirlineName() {
            return airlineName;
        }

        public String getDeptCityName() {
            return deptCityName;
        }

        public String getDeptCode() {
            return deptCode;
        }

        public String getDeptTerminal() {
            return deptTerminal;
        }

        public String getDestCityName() {
            return destCityName;
        }

        public String getDestCode() {
            return destCode;
        }

        public String getDestTerminal() {
            return destTerminal;
        }

        public String getFlightDate() {
            return flightDate;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setAirlineName(String airlineName) {
            this.airlineName = airlineName;
        }

        public void setDeptCityName(String deptCityName) {
            this.deptCityName = deptCityName;
        }

        public void setDeptCode(String deptCode) {
            this.deptCode = deptCode;
        }

        public void setDeptTerminal(String deptTerminal) {
            this.deptTerminal = deptTerminal;
        }

        public void setDestCityName(String destCityName) {
            this.destCityName = destCityName;
        }

        public void setDestCode(String destCode) {
            this.destCode = destCode;
        }

        public void setDestTerminal(String destTerminal) {
            this.destTerminal = destTerminal;
        }

        public void setFlightDate(String flightDate) {
            this.flightDate = flightDate;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }
    }

    /**
     * One passenger entry shared by all three result lists; besides the name, ticket number,
     * coupon and ticket status, it holds reason and solution strings, which stay null when the
     * reply gives none.
     */
    public static class Passenger implements S2cParamInf {
        private String coupon;
        private String passengerName;
        private String reason;
        private String solution;
        private String tktNo;
        private String tktStatus;

        public String getCoupon() {
            return coupon;
        }

        public String getPassengerName() {
            return passengerName;
        }

        public String getReason() {
            return reason;
        }

        public String getSolution() {
            return solution;
        }

        public String getTktNo() {
            return tktNo;
        }

        public String getTktStatus() {
            return tktStatus;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public void setPassengerName(String passengerName) {
            this.passengerName = passengerName;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public void setTktNo(String tktNo) {
            this.tktNo = tktNo;
        }

        public void setTktStatus(String tktStatus) {
            this.tktStatus = tktStatus;
        }
    }

}

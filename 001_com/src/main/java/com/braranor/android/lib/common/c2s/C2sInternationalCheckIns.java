/*
 * Builds an international check-in request from airline, airActivityId, token and tktNo plus a
 * list of passengers. Each passenger holds a list of segments with seat choices. The top-level
 * fields are public and also have setters; the two nested classes have public fields only.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

public class C2sInternationalCheckIns implements C2sParamInf {
    public String airline;
    public String airActivityId;// 活动id，非必填
    /**
     * These flags are primitive booleans, so they can't be null; when unset they hold false.
     */
    public boolean isASR;// 是否自选座位,服务端不支持，传空即可
    public boolean isInterline;// 是否联合乘机,服务端不支持，传空即可
    public boolean isCheckedIn;// 是否手动选座,服务端不支持，传空即可
    public String token;// 手机token
    /**
     * Nested two levels: each PassengerSeatInfoBean holds its own segmentInfoList of SeatInfoBean,
     * e.g. two passengers on two segments give a list of 2 beans, each with a list of 2.
     */
    public List<PassengerSeatInfoBean> passengerSeatInfo;
    public String tktNo;

    public static class SeatInfoBean implements C2sParamInf {
        public String seatNumber;// 座位号
        public String flightNo;// 航班号
        public String flightDate;// 航班日期
        public String segmentId;// 程号
        public String deptTime;// 起飞时间
    }

    public static class PassengerSeatInfoBean implements C2sParamInf {
        public String passengerId;
        public String familyName;
        public String givenName;
        public String gender;// 性别
        public String nationality;// 国籍
        public boolean isCheckedIn;// 是否手动选座,服务端不支持，传空即可
        /**
         * A long, so when unset it is 0 rather than empty.
         */
        public long apiId;// 登机牌id,服务端不支持，传空即可
        public List<SeatInfoBean> segmentInfoList;
    }

    public void setASR(boolean ASR) {
        isASR = ASR;
    }

    public void setInterline(boolean interline) {
        isInterline = interline;
    }

    public void setCheckedIn(boolean checkedIn) {
        isCheckedIn = checkedIn;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    public void setAirActivityId(String airActivityId) {
        this.airActivityId = airActivityId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTktNo(String tktNo) {
        this.tktNo = tktNo;
    }

    public void setPassengerSeatInfo(List<PassengerSeatInfoBean> passengerSeatInfo) {
        this.passengerSeatInfo = passengerSeatInfo;
    }

}

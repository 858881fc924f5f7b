/*
 * Request body for printing boarding passes by order: ticket, airline, token and activity id,
 * three booleans, and a list of passengers, each with its own list of flight segments and seats.
 * The nested classes are public data holders with no methods.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

import java.util.List;

/**
 * 按订单打印登机牌
 */
public class C2sInternationalCheckIns implements C2sParamInf{
    public String tktNo; ///票号
    public String airline; //航空公司二字码
    public String token;
    public String airActivityId;
    public boolean isInterline;
    public boolean isASR;
    public boolean isCheckedIn;
    /**
     * The list is null until assigned; each PassengerSeatInfoBean holds its segments in
     * segmentInfoList.
     */
    public List<PassengerSeatInfoBean> passengerSeatInfo;
    
    public static class PassengerSeatInfoBean implements C2sParamInf{
        public List<SeatInfoBean> segmentInfoList;
        public String familyName; ///姓
        public String givenName; ///名

        public long apiId;
        public boolean isCheckedIn;
        public String gender;
        public String passengerId;
        public String nationality;
    }

    public static class SeatInfoBean implements C2sParamInf{
        public String flightNo;
        public String flightDate;
        public String segmentId;
        public String deptTime;
        public String seatNumber;
    }

}

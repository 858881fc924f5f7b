/*
 * Carries the result of an international check-in request: an error code and message, notice
 * texts, and, for each flight segment, the passengers with their seat, check-in flag and error
 * text.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cInternationlPaCheckIns implements S2cParamInf {

    public int errCode;
    public String errMsg;
    public String airActivityId;
    public List<String> notices;
    public List<SegmentSeatInfoListBean> segmentSeatInfoList;
    public boolean boardingPass;//是否支持值机推送

    public static class SegmentSeatInfoListBean {

        public String flightNo;
        public String flightDate;
        public List<PassengerListBean> passengerList;

        public static class PassengerListBean {

            public String errorDes;
            public String passengerName;
            public String passengerId;
            public String seatNumber;
            public String solution;
            /**
             * Defaults to false when the value is absent, so an unset passenger reads as not
             * checked in.
             */
            public boolean isCheckedIn;
            public String ffpNo;
        }
    }
}

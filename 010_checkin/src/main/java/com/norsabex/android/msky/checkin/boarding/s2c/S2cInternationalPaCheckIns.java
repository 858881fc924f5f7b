/*
 * Carries the result of an international check-in: an activity id, a boarding-pass flag, a result
 * code and message, notice lines, per-segment seat data and a jump target. Each segment holds a
 * flight date and number with a passenger list. Each passenger records isCheckedIn, a seat, a
 * member number, and an error reason with solution text.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.service.JumpParams;

import java.util.List;

public class S2cInternationalPaCheckIns implements S2cParamInf {
    public String airActivityId;
    //是否可以取消值级
    public boolean boardingPass;
    //返回码，10000/0/1成功,20000参数问题，30000业务逻辑错误
    public int errCode;
    public String errMsg;
    /**
     * Null rather than empty if never filled; each entry is one notice string.
     */
    public List<String> notices;
    public List<SegmentSeatInfoListBean> segmentSeatInfoList;
    //国际保单跳转
    private JumpParams jumpParams;

    public String getAirActivityId() {
        return airActivityId;
    }

    public boolean isBoardingPass() {
        return boardingPass;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public List<String> getNotices() {
        return notices;
    }

    public List<SegmentSeatInfoListBean> getSegmentSeatInfoList() {
        return segmentSeatInfoList;
    }

    /**
     * jumpParams is the only private field in the outer class and is reached only through this
     * getter.
     */
    public JumpParams getJumpParams() {
        return jumpParams;
    }

    public static class SegmentSeatInfoListBean {
        public String flightDate;
        public String flightNo;
        public List<PassengerListBean> passengerList;

        public static class PassengerListBean {
            /**
             * 错误原因
             */
            public String errorDes;
            //授权使用卡号
            public String ffpNo;
            public boolean isCheckedIn;
            public String passengerId;
            public String passengerName;
            //座位号
            public String seatNumber;
            //解决方法
            public String solution;
        }
    }
}

/*
 * Holds the reply for displaying an international check-in: seat, cancel and seat-change int flags
 * with refusal reasons, a boarding pass, an activity list, a nested group of token, ticket and
 * passenger ids, an error code and message, and flight and passenger details. Every member is a
 * public field with no logic, so callers read and write them directly and nothing keeps flags
 * consistent with their reasons.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.CheckinInterActivityInfo;

import java.util.List;

public class S2cInternationalShowCkiInfo implements S2cParamInf {
    public BoardingPass boardingPass;
    public int isAllowedCancel;
    public int isAllowedModifySeat;
    public String reasonOfNotAllowedCancel;
    public String reasonOfNotAllowedModify;
    public String seatNo;
    public List<CheckinInterActivityInfo> activityInfoList;
    public PwNeedInfoBean pwNeedInfo;
    public int isSupportBoardingPass;
    public int errCode;
    public String errMsg;
    public String apiInfo;
    public String pwUrl;

    public String checkinAttention;
    public String deptCode;
    public String destCode;
    public String passengerName;
    public String flightDate;
    public String flightNo;
    public String cabin;
    public String ffpType;
    public String ffpNo;


    /**
     * Pairs the boarding pass content with its display style; as public reference fields, either
     * one is null until assigned.
     */
    public static class BoardingPass {

        public S2cBoardingPassInfo boardingPassInfo;
        public S2cBoardingPassStyle boardingPassStyle;
    }

    public static class PwNeedInfoBean {

        public String token;
        public String airline;
        public String checkinId;
        public String tktNo;
        public String familyName;
        public String airActivityId;
        public java.util.List<String> passengerIds;
        public String givenName;
    }
}

/*
 * Holds the check-in display response as public fields: passenger, flight, seat and frequent-flyer
 * data, and flags for seat change, cancel and boarding-pass support. It also holds a nested
 * boarding pass and the data for submitting application materials.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * 国际【非港澳台】，展示值机信息输出响应之后的Entity；包括：1、普值登机牌；2、【国航】普通值机自己取消
 */
public class S2cInternationalShowCkiInfo implements S2cParamInf {
    public int errCode;
    public String errMsg;
    public String passengerName;
    public String checkinAttention;
    public String flightDate;
    public String cabin;
    public String seatNo;
    //常旅客类型
    public String ffpType;
    //常旅客卡号，可以为空
    public String ffpNo;
    //是否允许修改座位
    public int isAllowedModifySeat;
    //如果不允许修改座位，原因
    public String reasonOfNotAllowedModify;
    //是否允许取消
    public int isAllowedCancel;
    //如果不允许取消，原因
    public String reasonOfNotAllowedCancel;
    public BoardingPass boardingPass;
    public static class BoardingPass {
        public S2cBoardingPassStyle boardingPassStyle;
        public S2cBoardingPassInfo boardingPassInfo;
    }
    //申请材料的URL
    public String pwUrl;
    //主申请人申请材料需要提交的信息
    public PwNeedInfoBean pwNeedInfo;
    /**
     * Holds what the main applicant's material submission needs; passengerIds can list several
     * passengers and is null when absent.
     */
    public static class PwNeedInfoBean {
        public String tktNo;
        public String airline;
        public String familyName;
        public String givenName;
        public String token;
        public List<String> passengerIds;
        public String checkinId;
        public String airActivityId;
    }
    /** "flightNo":"MF6804","deptCode":"PVG","destCode":"HKG"*/
    public int isSupportBoardingPass;
    public String flightNo;
    public String deptCode;
    public String destCode;
    public String apiInfo;
    public List<CheckinInterActivityInfo> activityInfoList;
}

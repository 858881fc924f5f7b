/*
 * Carries the response for fetching a boarding pass. It holds flight and passenger details, a
 * result code and message, permission flags for cancelling and changing seats with their refusal
 * reasons, wallet and boarding-pass support flags, and prompt texts. The pass itself sits in the
 * nested BoardingPass, which joins an S2cBoardingPassStyle with an S2cBoardingPassInfo.
 * PwNeedInfoBean holds the values for an identity status query. The outer class declares no
 * setters, while both nested classes expose public fields.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

public class S2cGetBoardingPass implements S2cParamInf {
    /** 承运人二字码 */
    private String airline;
    /** 舱等码 */
    private String cabin;
    /** 起飞机场三字码 */
    private String deptCode;
    /** 到达机场三字码 */
    private String destCode;

    /***
     * 返回码， 10000/0/1成功,20000参数问题，30000业务逻辑错误
     */
    private int errCode;
    /***
     * 返回信息
     */
    private String errMsg;
    /** 会员号 */
    private String ffpNo;
    /** 会员类型 */
    private String ffpType;
    /** 航班日期 */
    private String flightDate;
    /** 航班号 */
    private String flightNo;
    /** 是否允许退选 */
    private int isAllowedCancel;
    /** 是否允许改选座 */
    private int isAllowedModifySeat;
    /** 是否对接和包电子登机牌 */
    private boolean isAndSupportWallet;
    /** 是否支持电子登机牌 */
    private int isSupportBoardingPass;
    /** 旅客姓名 */
    private String passengerName;
    /**
     * pwAct查询理赔状态所需的参数
     */
    private String pwUrl;
    /** 不支持的退选原因 */
    private String reasonOfNotAllowedCancel;
    /** 不支持的选座修改原因 */
    private String reasonOfNotAllowedModify;

    /**
     * Null when no pass was filled, so callers of getBoardingPass must check it before reading
     * style or info.
     */
    private BoardingPass boardingPass;

    //@info Identify，查询身份验证状态
    private PwNeedInfoBean pwNeedInfo;

    /**
     * 电子登机牌会注掉的新提示
     */
    private String checkinAttention;


    public String getCheckinAttention() {
        return checkinAttention;
    }

    /**
     * 登机牌示例
     */
    private String boardingPassEmptyTips;

    public PwNeedInfoBean getPwNeedInfo() {
        return pwNeedInfo;
    }

    public BoardingPass getBoardingPass() {
        return boardingPass;
    }

    public String getCabin() {
        return cabin;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDestCode() {
        return destCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public String getFfpType() {
        return ffpType;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    /**
     * isAllowedCancel, isAllowedModifySeat and isSupportBoardingPass are ints, not booleans. No
     * constants are defined for them, and an unfilled instance reads 0 for each.
     */
    public int getIsAllowedCancel() {
        return isAllowedCancel;
    }

    public int getIsAllowedModifySeat() {
        return isAllowedModifySeat;
    }

    public int getIsSupportBoardingPass() {
        return isSupportBoardingPass;
    }

    public String getPassengerName() {
        return passengerName;
    }

    public String getPwUrl() {
        return pwUrl;
    }

    public String getReasonOfNotAllowedCancel() {
        return reasonOfNotAllowedCancel;
    }

    public String getReasonOfNotAllowedModify() {
        return reasonOfNotAllowedModify;
    }

    public boolean isAndSupportWallet() {
        return isAndSupportWallet;
    }

    public String getBoardingPassEmptyTips() {
        return boardingPassEmptyTips;
    }

    public static class BoardingPass {
        /**
         * Public fields read and written directly; either may be null independently of the other.
         */
        public S2cBoardingPassStyle boardingPassStyle;
        public S2cBoardingPassInfo boardingPassInfo;
    }

    public static class PwNeedInfoBean {
        /**
         * airline : CA
         * passengerIds : ["234","245"]
         */
        public String airline;
        public String familyName;
        public String givenName;
        /**
         * Unlike the single-string fields around it this is a list, and it stays null when never
         * filled.
         */
        public List<String> passengerIds;
        public String tktNo;
        public String airActivityId;
        public String token;
        public String checkinId;
    }
}

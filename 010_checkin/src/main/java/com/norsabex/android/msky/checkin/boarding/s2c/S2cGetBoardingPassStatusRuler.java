/*
 * Carries a boarding status result: a status text with its colour and icon, a refresh interval, a
 * security channel, a ticket number, and a result code and message. All are read through getters,
 * and there are no setters.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/***
 * 获取登机牌状态和登机口
 */
public class S2cGetBoardingPassStatusRuler implements S2cParamInf {

    /**
     * 状态所对应的颜色值
     */
    private String statusColor;
    /**
     * 状态对应的icon
     */
    private String statusImgUrl;

    private String status;

    /**
     * 刷新间隔
     */
    private int refreshInteval;

    private String securityChannel;

    /** 机票号码 */
    private String tktNo;

    /***
     * 返回码， 10000/0/1成功,20000参数问题，30000业务逻辑错误
     */
    private int errCode;
    /***
     * 返回信息
     */
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }


    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Returns 0 when the interval was never filled; no unit is stated in this class.
     */
    public int getRefreshInteval() {return refreshInteval;}


    public String getStatus() {
        return status;
    }

    public String getStatusColor() {
        return statusColor;
    }

    public String getStatusImgUrl() {
        return statusImgUrl;
    }

    public String getSecurityChannel() {
        return securityChannel;
    }

    public String getTktNo() {
        return tktNo;
    }


}

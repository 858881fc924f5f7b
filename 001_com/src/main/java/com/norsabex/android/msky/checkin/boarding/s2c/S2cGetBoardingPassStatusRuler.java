/*
 * Holds a boarding-pass status reply: status text, color, image URL, security channel, refresh
 * interval and an error code and message, exposed through getters only.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cGetBoardingPassStatusRuler implements S2cParamInf {
    /*状态值*/
    private String status;
    /*状态页面背景颜色*/
    private String statusColor;
    /*状态背景图片url*/
    private String statusImgUrl;
    /*支持页面上回传数据间隔时间 单位S*/
    private int refreshInteval;
    /**安检通道信息*/
    private String securityChannel;

    private int errCode;
    private String errMsg;

    public int getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Interval in seconds per the field note; a value never filled reads as 0.
     */
    public int getRefreshInteval() {
        return refreshInteval;
    }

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
}

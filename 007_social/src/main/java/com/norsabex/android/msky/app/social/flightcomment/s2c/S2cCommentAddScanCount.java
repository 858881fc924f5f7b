/*
 * Carries the error code and message returned when a comment's click count is added. Both fields
 * are private and readable only through the getters, and no setters are defined here.
 */
package com.norsabex.android.msky.app.social.flightcomment.s2c;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * @desc：增加点击数return
 */
public class S2cCommentAddScanCount implements C2sParamInf {

    private int errCode;  //错误码
    private String errMsg;  //错误描述

    /**
     * @return:返回errMsg的值
     */
    public String getErrMsg() {
        return errMsg;
    }

    /**
     * @return:返回errCode的值
     */
    public int getErrCode() {
        return errCode;
    }
}

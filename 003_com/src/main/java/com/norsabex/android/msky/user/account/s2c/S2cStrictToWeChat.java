/*
 * Holds two strings for a jump into WeChat: a mini-program identifier and a page path with
 * parameters. Each has only a plain getter and setter, so both stay null until set.
 */
package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * 微信跳转参数
 *
 */
public class S2cStrictToWeChat implements S2cParamInf {

    /**
     * 小程序id
     */
    private String wechatUerName;
    /**
     * 路径参数
     */
    private String wechatPagePath;

    public String getWechatUerName() {
        return wechatUerName;
    }

    public void setWechatUerName(String wechatUerName) {
        this.wechatUerName = wechatUerName;
    }

    public String getWechatPagePath() {
        return wechatPagePath;
    }

    public void setWechatPagePath(String wechatPagePath) {
        this.wechatPagePath = wechatPagePath;
    }
}

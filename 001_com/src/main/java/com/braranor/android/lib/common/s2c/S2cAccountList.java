/*
 * Wraps an account's list of S2cAccountIDItem certificates with an optional link. The setter
 * stores the given list itself, so later edits by the caller show through, and certs is null until
 * set.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.util.List;

/**
 * <br>类说明: 账户下的证件列表
 */
public class S2cAccountList implements S2cParamInf {

    private static final long serialVersionUID = 3103050452031834899L;

    /**
     * 证件列表
     */
    private List<S2cAccountIDItem> certs;
    /**
     * 如果不为空，证件页面顶部的图片可点击并跳转到url中对应的地址
     */
    private String url;

    public List<S2cAccountIDItem> getCerts() {
        return certs;
    }

    public void setCerts(List<S2cAccountIDItem> certs) {
        this.certs = certs;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

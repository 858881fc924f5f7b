package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * Answer to a command (typed or scanned, requests 400001/400002). errCode 0 is a valid command,
 * 1 an error with errMsg. type says what to do: 1 open the page pageId (with templateParams),
 * 2 an alert with one button, 3 and 4 the web page webUrl (urlType, urlParams), 6 an alert with
 * confirm and cancel.
 */
public class S2cCommand implements S2cParamInf, Serializable {
    private int errCode;
    private String errMsg;
    private int type;
    private String pageId;
    private String templateParams;
    private String alertTile;
    private String alertMsg;
    private String webUrl;
    private int urlType;
    private String urlParams;

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getTemplateParams() {
        return templateParams;
    }

    public void setTemplateParams(String templateParams) {
        this.templateParams = templateParams;
    }

    public String getAlertTile() {
        return alertTile;
    }

    public void setAlertTile(String alertTile) {
        this.alertTile = alertTile;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }
}

/*
 * Holds the settings for the check-in start screen: a real-name verification status, whether
 * international check-in and the flight number in the dropdown are shown, a top banner text and a
 * feedback link. All five fields have plain getters and setters. The booleans default to false and
 * authenStatus to 0, so an unfilled instance hides both and does not report the verified value 1.
 */
package com.norsabex.android.msky.checkin.boarding.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cCkiInit implements S2cParamInf {

    private int authenStatus; // 实名认证状态，1表示已认证
    private boolean showIntlCki; // 是否显示国际cki
    private boolean showFlightNo; // 是否显示航班号(下拉列表中)
    private String pageTopAlert; // 页面顶部提示
    private String feedbackUrl; // 问题反馈地址

    public int getAuthenStatus() {
        return authenStatus;
    }

    public void setAuthenStatus(int authenStatus) {
        this.authenStatus = authenStatus;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getPageTopAlert() {
        return pageTopAlert;
    }

    public void setPageTopAlert(String pageTopAlert) {
        this.pageTopAlert = pageTopAlert;
    }

    public boolean isShowFlightNo() {
        return showFlightNo;
    }

    public void setShowFlightNo(boolean showFlightNo) {
        this.showFlightNo = showFlightNo;
    }

    public boolean isShowIntlCki() {
        return showIntlCki;
    }

    public void setShowIntlCki(boolean showIntlCki) {
        this.showIntlCki = showIntlCki;
    }
}

/*
 * Holds the flight prediction detail as plain mutable fields, each with a getter that returns the
 * stored value and a setter that replaces it, with no validation, copying or derived values. It
 * implements S2cParamInf and groups several parts: a SkypeasFlightInfo, a single
 * SkypeasOrderDetail, two lists (SkypeasTopTime entries, and SkypeasOrderDetail entries under
 * topUser), and text, URL and int flag fields. Any field that is never set keeps its Java default:
 * null for objects, strings and lists, and 0 for the two ints. Readers must therefore handle null,
 * and they cannot tell an explicit 0 from a value that was never set.
 */
package com.norsabex.android.msky.skypeas.s2c;

import com.braranor.android.lib.common.c2s.SkypeasOrderDetail;
import com.braranor.android.lib.common.data.S2cParamInf;
import com.braranor.android.lib.common.s2c.SkypeasFlightInfo;

import java.util.List;

public class S2cPredictFlightDetail implements S2cParamInf {

    private SkypeasFlightInfo flightInfo;
    /**
     * detailFlag and jumpDetail are bare ints. No constants or checks in this class limit their
     * range, so the meaning of each value is fixed only by the code that sets and reads them.
     */
    private int detailFlag;
    private String nobodyDesc;
    private String nobodyAdvice;
    private String betNoAccount;
    private String noAccountDesc;
    private SkypeasOrderDetail orderDetail;
    private String feedBackUrl;
    private String introUrl;
    /**
     * topTime and topUser hold different element types, and topUser uses SkypeasOrderDetail, the
     * same type as the single orderDetail field.
     */
    private List<SkypeasTopTime> topTime;
    private List<SkypeasOrderDetail> topUser;
    private int jumpDetail;

    public SkypeasFlightInfo getFlightInfo() {
        return flightInfo;
    }

    public void setFlightInfo(SkypeasFlightInfo flightInfo) {
        this.flightInfo = flightInfo;
    }

    public int getDetailFlag() {
        return detailFlag;
    }

    public void setDetailFlag(int detailFlag) {
        this.detailFlag = detailFlag;
    }

    public String getNobodyDesc() {
        return nobodyDesc;
    }

    public void setNobodyDesc(String nobodyDesc) {
        this.nobodyDesc = nobodyDesc;
    }

    public String getNobodyAdvice() {
        return nobodyAdvice;
    }

    public void setNobodyAdvice(String nobodyAdvice) {
        this.nobodyAdvice = nobodyAdvice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object's
     * state; getTopUser behaves the same way.
     */
    public List<SkypeasTopTime> getTopTime() {
        return topTime;
    }

    public void setTopTime(List<SkypeasTopTime> topTime) {
        this.topTime = topTime;
    }

    public String getBetNoAccount() {
        return betNoAccount;
    }

    public void setBetNoAccount(String betNoAccount) {
        this.betNoAccount = betNoAccount;
    }

    public String getNoAccountDesc() {
        return noAccountDesc;
    }

    public void setNoAccountDesc(String noAccountDesc) {
        this.noAccountDesc = noAccountDesc;
    }

    public SkypeasOrderDetail getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(SkypeasOrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    public List<SkypeasOrderDetail> getTopUser() {
        return topUser;
    }

    public void setTopUser(List<SkypeasOrderDetail> topUser) {
        this.topUser = topUser;
    }

    public String getFeedBackUrl() {
        return feedBackUrl;
    }

    public void setFeedBackUrl(String feedBackUrl) {
        this.feedBackUrl = feedBackUrl;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public void setIntroUrl(String introUrl) {
        this.introUrl = introUrl;
    }

    public int getJumpDetail() {
        return jumpDetail;
    }

    public void setJumpDetail(int jumpDetail) {
        this.jumpDetail = jumpDetail;
    }
}

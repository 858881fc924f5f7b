/*
 * Request envelope serialized with protostuff. Each @Tag number, not field order, identifies a
 * field on the wire, so renumbering or reusing a tag breaks exchange with the other side. init
 * copies a version and four session values from the UmeHttp singleton. Every other field stays
 * null until its setter is called. C2sBodyWrapPB extends this class and continues the numbering at
 * tag 25.
 */
package com.norsabex.android.umehttp.entity;

import android.text.TextUtils;

import com.norsabex.android.umehttp.UmeHttp;

import io.protostuff.Tag;

public class C2sBodyWrap {

    /**
     * Tags 1 to 24 belong to this class, so a subclass must give any new field an unused number
     * above them.
     */
    @Tag(1)
    public String rpver;

    @Tag(2)
    public String rcver;

    @Tag(3)
    public String rsid;

    @Tag(4)
    public String rpcode;

    @Tag(5)
    public String rchannel;

    @Tag(6)
    public String rpid;

    @Tag(7)
    public String rkey;

    //请求参数
    @Tag(8)
    public Object rparams;

    @Tag(9)
    public String rcuuid;

    @Tag(10)
    public String rappid;

    @Tag(11)
    public String raccesskey;

    @Tag(12)
    public String lang;

    @Tag(13)
    public String longitude;

    @Tag(14)
    public String latitude;

    @Tag(15)
    public String netType;

    @Tag(16)
    public String transactionID;

    @Tag(17)
    public String lastTransactionID;

    @Tag(18)
    public String lastReqTime;

    @Tag(19)
    public String pageId;

    @Tag(20)
    public String lastPageId;

    /**
     * Boxed so it can stay null; init never fills it, so it is only set through setTimeStamp.
     */
    @Tag(21)
    public Long timeStamp;

    /**
     * Boxed for the same reason as timeStamp: it stays null unless setIndex is called.
     */
    @Tag(22)
    public Integer index;

    @Tag(23)
    public String unionId;

    @Tag(24)
    public String openId;

    /**
     * Copies the UmeHttp values once, at call time, so changes made in UmeHttp afterwards do not
     * reach an already initialised wrapper. A null or empty version becomes "1.0": init(null) and
     * init("") both give rpver "1.0", while init("2.3") keeps "2.3". Fields other than these five
     * are left untouched.
     */
    public void init(String version) {
        UmeHttp mUmeHttp = UmeHttp.getInstance();
        rpver = TextUtils.isEmpty(version) ? "1.0" : version;
        // rcver is filled from UmeHttp's base URL getter, the value HttpSetup.init passes to
        // setBaseUrl.
        rcver = mUmeHttp.getBaseUrl();
        // getChannelId pairs with setChannelId, which HttpSetup.setKey calls. rsid and rcuuid
        // likewise pair with setAppId and setSessionId there.
        rchannel = mUmeHttp.getChannelId();
        rsid = mUmeHttp.getSid();
        rcuuid = mUmeHttp.getCuuid();
    }

    public String getRpver() {
        return rpver;
    }

    public void setRpver(String rpver) {
        this.rpver = rpver;
    }

    public String getRcver() {
        return rcver;
    }

    public void setRcver(String rcver) {
        this.rcver = rcver;
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = rsid;
    }

    public String getRpcode() {
        return rpcode;
    }

    public void setRpcode(String rpcode) {
        this.rpcode = rpcode;
    }

    public String getRchannel() {
        return rchannel;
    }

    public void setRchannel(String rchannel) {
        this.rchannel = rchannel;
    }

    public String getRpid() {
        return rpid;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
    }

    public String getRkey() {
        return rkey;
    }

    public void setRkey(String rkey) {
        this.rkey = rkey;
    }

    /**
     * rparams is typed Object, so whatever is stored goes under tag 8 as is; C2sBodyWrapPB adds a
     * separate byte-array form.
     */
    public Object getRparams() {
        return rparams;
    }

    public void setRparams(Object rparams) {
        this.rparams = rparams;
    }

    public String getRcuuid() {
        return rcuuid;
    }

    public void setRcuuid(String rcuuid) {
        this.rcuuid = rcuuid;
    }

    public String getRappid() {
        return rappid;
    }

    public void setRappid(String rappid) {
        this.rappid = rappid;
    }

    public String getRaccesskey() {
        return raccesskey;
    }

    public void setRaccesskey(String raccesskey) {
        this.raccesskey = raccesskey;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getNetType() {
        return netType;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getLastTransactionID() {
        return lastTransactionID;
    }

    public void setLastTransactionID(String lastTransactionID) {
        this.lastTransactionID = lastTransactionID;
    }

    public String getLastReqTime() {
        return lastReqTime;
    }

    public void setLastReqTime(String lastReqTime) {
        this.lastReqTime = lastReqTime;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getLastPageId() {
        return lastPageId;
    }

    public void setLastPageId(String lastPageId) {
        this.lastPageId = lastPageId;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}

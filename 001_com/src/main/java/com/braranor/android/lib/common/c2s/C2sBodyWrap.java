/*
 * Builds the common envelope of a client request. The two init methods fill the version, session,
 * client id, channel and device-id fields from UmeSystem and stored preferences, and touch nothing
 * else. The caller sets the remaining fields itself: the called method name (rname), rpid, rkey,
 * the rparams object, location, network type, transaction ids, last request time, an MD5digest and
 * page ids. Because init leaves these alone, they keep whatever the caller set. init dereferences
 * UmeSystem.context to read the version resource, so calling it before that context is set throws
 * a NullPointerException.
 */
package com.braranor.android.lib.common.c2s;

import android.text.TextUtils;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.storage.PreferenceData;

public class C2sBodyWrap {
    /**
     * 通讯协议版本
     */
    private String rpver;
    /**
     * 客户端版本
     */
    private String rcver;
    /**
     * SID
     */
    private String rsid;

    /**
     * Like rname, rpid, rkey and rparams, this is not touched by either init, so it stays null
     * unless setRpcode is called.
     */
    private String rpcode;

    /**
     * 客户端ID
     */
    private long   rcid;

    /**
     * Filled by init from the stored channelId preference, with "10000000" passed as the fallback.
     */
    private String rchannel;

    /**
     * 调用方法名
     */
    private String rname;
    /**
     * 代号
     */
    private String rpid;
    /**
     * 参数名称
     */
    private String rkey;
    /**
     * 请求参数
     */
    private Object rparams;
    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;

    /**
     * 网络类型
     */
    private String netType;

    /**
     * 上一次交易的标识
     */
    private String lastTransactionID;

    /**
     * 标识一次交易的标识
     */
    private String transactionID;

    /**
     * 上一次请求发起的时戳
     */
    private String lastReqTime;

    /**
     * md5 digest report
     */
    private String MD5digest;

    /**
     * app唯一标识
     */
    private String rcuuid;

    private String pageId;

    private String  lastPageId;

    public String getRchannel() {
        return rchannel;
    }

    public void setRchannel(String rchannel) {
        this.rchannel = rchannel;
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

    public long getRcid() {
        return rcid;
    }

    public void setRcid(long rcid) {
        this.rcid = rcid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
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
     * rparams is typed Object, so any parameter bean fits; nothing here checks that it implements
     * C2sParamInf.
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

    /**
     * Reads the protocol version from R.string.pversion through UmeSystem.context, then the app
     * version, the stored channel, the session id, the client id and the device UUID. Each call
     * reads them again, so calling init a second time after the session changes refreshes rsid.
     */
    public void init(){
        rpver = UmeSystem.context.getResources().getString(R.string.pversion);
        rcver = UmeSystem.getVersion();
        rchannel = PreferenceData.getMQCString("channelId", "10000000");
        rsid = UmeSystem.getSid();
        // A client id of -1 is skipped, so rcid keeps its previous value (0 on a new object). For
        // example, if getClientId() returns -1, rcid stays 0; if it returns 42, rcid becomes 42.
        if (UmeSystem.getClientId() != -1) {
            rcid = UmeSystem.getClientId();
        }

        setRcuuid(UmeSystem.getcUUID());
    }

    /**
     * Fills the same fields as init(), except that a non-empty rpver argument replaces the
     * resource value. Null or "" (both caught by TextUtils.isEmpty) falls back to
     * R.string.pversion, read here through the application context. For example, init("3") sets
     * rpver to "3", while init(null) reads it from the resource.
     */
    public void init(String rpver){
        if(!TextUtils.isEmpty(rpver)) {
            this.rpver = rpver;
        }else{
            this.rpver =UmeSystem.context.getApplicationContext().getResources().getString(R.string.pversion);
        }
        rcver = UmeSystem.getVersion();
        rchannel = PreferenceData.getMQCString("channelId", "10000000");
        rsid = UmeSystem.getSid();
        if (UmeSystem.getClientId() != -1) {
            rcid = UmeSystem.getClientId();
        }

        setRcuuid(UmeSystem.getcUUID());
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



    public String getLastTransactionID() {
        return lastTransactionID;
    }

    public void setLastTransactionID(String lastTransactionID) {
        this.lastTransactionID = lastTransactionID;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    public String getLastReqTime() {
        return lastReqTime;
    }

    public void setLastReqTime(String lastReqTime) {
        this.lastReqTime = lastReqTime;
    }

    public String getMD5digest() {
        return MD5digest;
    }

    public void setMD5digest(String MD5digest) {
        this.MD5digest = MD5digest;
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

    /**
     * Quotes each string field, so a null one prints as 'null'. rcid is printed bare, and rparams
     * goes through its own toString, printing null when nothing was set.
     */
    @Override
    public String toString() {
        return "C2sBodyWrap{" +
                "rpver='" + rpver + '\'' +
                ", rcver='" + rcver + '\'' +
                ", rsid='" + rsid + '\'' +
                ", rpcode='" + rpcode + '\'' +
                ", rcid=" + rcid +
                ", rchannel='" + rchannel + '\'' +
                ", rname='" + rname + '\'' +
                ", rpid='" + rpid + '\'' +
                ", rkey='" + rkey + '\'' +
                ", rparams=" + rparams +
                ", longitude='" + longitude + '\'' +
                ", latitude='" + latitude + '\'' +
                ", netType='" + netType + '\'' +
                ", lastTransactionID='" + lastTransactionID + '\'' +
                ", transactionID='" + transactionID + '\'' +
                ", lastReqTime='" + lastReqTime + '\'' +
                ", MD5digest='" + MD5digest + '\'' +
                ", rcuuid='" + rcuuid + '\'' +
                ", pageId='" + pageId + '\'' +
                ", lastPageId='" + lastPageId + '\'' +
                '}';
    }
}

/*
 * Holds the header fields that every client-to-server request body carries, plus rparams for the
 * request-specific parameter object. A caller creates an instance and calls one of the two init
 * methods, which fill the versions, channel, session id, client id and rcuuid from string
 * resources, preferences and UserSession. Setters then fill the remaining fields, such as the
 * request code, key, location, transaction, page and signature fields. Eight string setters pass
 * their value through InputSanitizer.sanitize, and the others store it as given. Both init
 * overloads read the static AppState.app and UserSession, so their results reflect that shared
 * state at the moment of the call.
 */
package com.norsabex.android.msky.app.entity.c2s;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;
import com.norsabex.android.msky.app.common.util.InputSanitizer;
import com.norsabex.android.msky.app.constant.AppState;

/**
 * 所有c2s请求包中都要包含的部分字段
 */
public class C2sBodyWrap {

    /**
     * 协议版本号
     */
    private String rpver;
    /**
     * 客户端版本号
     */
    private String rcver;
    /**
     * 服务器端session存储容器id
     */
    private String rsid;
    /**
     * 请求协议码
     */
    private String rpcode;
    /**
     * 客户端id
     */
    private long rcid;
    /**
     * 渠道号
     */
    private String rchannel;
    /**
     * c2s名称
     */
    private String rname;
    /**
     * 推送服务连接id
     */
    private String rpid;
    /**
     * 请求请求码
     */
    private String rkey;
    /**
     * 请求参数，基础请求中无特殊参数设置为空（null）
     */
    private Object rparams;
    /**
     * 经度
     */
    private String longitude;

    /**
     * Like longitude, this is a string stored as given. Neither init overload sets either field,
     * so both stay null until a setter is called.
     */
    private String latitude;
    /**
     * 网络类型
     */
    private String netType;

    /**
     * 后端的transactionID
     */
    private String lastTransactionID;

    /**
     * 前端生成的transactionID
     */
    private String transactionID;

    /**
     * 后端的reqtime
     */
    private String lastReqTime;

    /**
     * 签名字段
     */
    private String MD5digest;

    /**
     * 临时设备id
     */
    private String rcuuid;
    /**
     * 页面编号
     */
    private String pageId;

    /**
     * 上一页面编号
     */
    private String lastPageId;

    public String getRchannel() {
        return rchannel;
    }

    public void setRchannel(String rchannel) {
        // The value is sanitized here, but both init overloads write rchannel straight from the
        // "channelId" preference and so skip this step.
        this.rchannel = InputSanitizer.sanitize(rchannel);
    }

    public String getRpver() {
        return rpver;
    }

    public void setRpver(String rpver) {
        this.rpver = InputSanitizer.sanitize(rpver);
    }

    public String getRcver() {
        return rcver;
    }

    public void setRcver(String rcver) {
        this.rcver = InputSanitizer.sanitize(rcver);
    }

    public String getRsid() {
        return rsid;
    }

    public void setRsid(String rsid) {
        this.rsid = InputSanitizer.sanitize(rsid);
    }

    public String getRpcode() {
        return rpcode;
    }

    public void setRpcode(String rpcode) {
        this.rpcode = InputSanitizer.sanitize(rpcode);
    }

    public long getRcid() {
        return rcid;
    }

    /**
     * rcid is a primitive long, so it is never null. On a new instance it is 0 until init finds a
     * logged-in user or this setter is called.
     */
    public void setRcid(long rcid) {
        this.rcid = rcid;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = InputSanitizer.sanitize(rname);
    }

    public String getRpid() {
        return rpid;
    }

    public void setRpid(String rpid) {
        this.rpid = InputSanitizer.sanitize(rpid);
    }

    public String getRkey() {
        return rkey;
    }

    public void setRkey(String rkey) {
        this.rkey = InputSanitizer.sanitize(rkey);
    }

    public Object getRparams() {
        return rparams;
    }

    /**
     * Held as a plain Object, so any parameter type can be attached, or none. toString prints it
     * through its own toString.
     */
    public void setRparams(Object rparams) {
        this.rparams = rparams;
    }

    public String getRcuuid() {
        return rcuuid;
    }

    /**
     * Unlike the other r-prefixed string setters, this one stores the value unsanitized. Both init
     * overloads set rcuuid through it from UserSession.uuid.
     */
    public void setRcuuid(String rcuuid) {
        this.rcuuid = rcuuid;
    }

    /**
     * Fills rpver and rcver from string resources and rchannel from the "channelId" preference,
     * with "10000000" as the fallback. It fills rsid from UserSession.getSessionId() and rcuuid
     * from UserSession.uuid. Those assignments bypass the sanitizing setters, and fields set
     * earlier by callers, such as rpcode or rkey, are left untouched.
     */
    public void init() {
        this.rpver = AppState.app.getApplicationContext().getResources().getString(R.string.pversion);
        this.rcver = AppState.app.getApplicationContext().getResources().getString(R.string.version);
        this.rchannel = PreferenceUtils.getString("channelId", "10000000");
        this.rsid = UserSession.getSessionId();
        // For example, userId 1234 makes rcid 1234. A userId of -1 leaves rcid unchanged, which is
        // 0 on a new instance or else the value from an earlier init or setRcid call.
        if (UserSession.userId != -1) {//有userId说明已经登录，否则是没有登录状态，不用改默认userId
            this.rcid = UserSession.userId;
        }
        this.setRcuuid(UserSession.uuid);

    }

    /**
     * 初始化请求参数
     *
     * @param pver 自定义协议版本
     */
    public void init(String pver) {
        // A non-empty pver such as "2.1" overrides the resource protocol version. When
        // AppUtils.isEmpty reports it empty, the R.string.pversion value is used, and the call
        // then behaves like init().
        if (!AppUtils.isEmpty(pver)) {
            this.rpver = pver;
        } else {
            this.rpver = AppState.app.getApplicationContext().getResources().getString(R.string.pversion);
        }
        // From here the steps repeat init() one for one, so the two overloads stay consistent only
        // when both are edited together.
        this.rcver = AppState.app.getApplicationContext().getResources().getString(R.string.version);
        this.rchannel = PreferenceUtils.getString("channelId", "10000000");
        this.rsid = UserSession.getSessionId();
        if (UserSession.userId != -1) {
            this.rcid = UserSession.userId;
        }
        this.setRcuuid(UserSession.uuid);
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

    /**
     * The field name starts with a capital letter, so the parameter spelled mD5digest does not
     * shadow it and no this is needed.
     */
    public void setMD5digest(String mD5digest) {
        MD5digest = mD5digest;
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

    @Override
    public String toString() {
        // Every field goes into the text, including rsid, rkey and the signature, with rparams
        // rendered through its own toString.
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

/*
 * Twitter login request parameters. It holds local account fields (period, certificate type, key
 * and password) plus a third-party type, key, password, period and user id. All are plain fields
 * behind getter and setter pairs with no validation.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Twitter登录
 *
 */
public class C2sTwitterLogin implements C2sParamInf{
    
    private static final long serialVersionUID = 1078166672457292070L;
    
    /**
     * 周期
     */
    private String period;
    
    /**
     * 注册类型
     */
    private int    rcerttype;
    
    /**
     * 账号
     */
    private String ruserkey; 
    
    /**
     * 密码
     */
    private String ruserpwd; 
    
    /**
     * 三方类型
     */
    private int    rtwitterType;
    
    /**
     * 三方key
     */
    private String rtwitterKey;
    
    /**
     * 三方密码
     */
    private String rtwitterPwd;
    
    /**
     * 三方周期
     */
    private String rtwitterPeriod;
    
    /**
     * Twitter用户id
     */
    private String rtwitterId;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public int getRcerttype() {
        return rcerttype;
    }

    /**
     * Accepted as a raw int without checking it against any type codes; left unset, it reads as 0.
     */
    public void setRcerttype(int rcerttype) {
        this.rcerttype = rcerttype;
    }

    public String getRuserkey() {
        return ruserkey;
    }

    public void setRuserkey(String ruserkey) {
        this.ruserkey = ruserkey;
    }

    public String getRuserpwd() {
        return ruserpwd;
    }

    /**
     * The password is stored exactly as passed, with no hashing or trimming here.
     */
    public void setRuserpwd(String ruserpwd) {
        this.ruserpwd = ruserpwd;
    }

    public int getRtwitterType() {
        return rtwitterType;
    }

    /**
     * Like the certificate type setter, this is an unchecked int that reads as 0 when never set.
     */
    public void setRtwitterType(int rtwitterType) {
        this.rtwitterType = rtwitterType;
    }

    public String getRtwitterKey() {
        return rtwitterKey;
    }

    public void setRtwitterKey(String rtwitterKey) {
        this.rtwitterKey = rtwitterKey;
    }

    public String getRtwitterPwd() {
        return rtwitterPwd;
    }

    public void setRtwitterPwd(String rtwitterPwd) {
        this.rtwitterPwd = rtwitterPwd;
    }

    public String getRtwitterPeriod() {
        return rtwitterPeriod;
    }

    public void setRtwitterPeriod(String rtwitterPeriod) {
        this.rtwitterPeriod = rtwitterPeriod;
    }

    public String getRtwitterId() {
        return rtwitterId;
    }

    /**
     * Stored as a String, so whatever id format the caller has is kept without parsing.
     */
    public void setRtwitterId(String rtwitterId) {
        this.rtwitterId = rtwitterId;
    }
    
    
    

}

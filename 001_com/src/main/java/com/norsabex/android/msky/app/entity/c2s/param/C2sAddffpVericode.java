/*
 * Carries the same ffp airline code, card number and password as C2sAddffp, together with a
 * verification code and a uuid. Every field is a string stored and returned unchanged.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddffpVericode implements C2sParamInf {


    private static final long serialVersionUID = 6607175332664587788L;


    /**
     * ffp航空公司
     */
    private String ffpAirlineCode;

    /**
     * 验证码
     */
    private String veriCode;

    /**
     * uuid
     */
    private String uuid;

    /**
     * ffp卡号
     */
    private String ffpNo;

    /**
     * ffp密码
     */
    private String ffpPwd;

    public String getFfpAirlineCode() {
        return ffpAirlineCode;
    }

    public void setFfpAirlineCode(String ffpAirlineCode) {
        this.ffpAirlineCode = ffpAirlineCode;
    }

    public String getVeriCode() {
        return veriCode;
    }

    public void setVeriCode(String veriCode) {
        this.veriCode = veriCode;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * This uuid comes only from whatever the caller sets. It is not read from UserSession here,
     * unlike rcuuid in C2sBodyWrap.
     */
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFfpNo() {
        return ffpNo;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }

    public String getFfpPwd() {
        return ffpPwd;
    }

    public void setFfpPwd(String ffpPwd) {
        this.ffpPwd = ffpPwd;
    }

}

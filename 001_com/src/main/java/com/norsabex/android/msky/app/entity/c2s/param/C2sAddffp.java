/*
 * Carries the ffp airline code, card number and password of an add-ffp request, each stored and
 * returned as a plain string.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sAddffp implements C2sParamInf {


    private static final long serialVersionUID = -7183117077284592773L;


    /**
     * ffp航空公司
     */
    private String ffpAirlineCode;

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

    public String getFfpNo() {
        return ffpNo;
    }

    public void setFfpNo(String ffpNo) {
        this.ffpNo = ffpNo;
    }

    public String getFfpPwd() {
        return ffpPwd;
    }

    /**
     * C2sAddffpVericode repeats these three fields and adds a verification code and a uuid, so the
     * two classes are kept in step by hand.
     */
    public void setFfpPwd(String ffpPwd) {
        this.ffpPwd = ffpPwd;
    }
}

package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 这是一个bean类。 bean into Server form. 用户注册请求参数对象
 * 
 * @see C2sParamInf
 */
public class C2sUserRegV2 implements C2sParamInf {

    // 用户手机号
    private String  ruserName;

    // 密码
    private String  rpwd;

    // 真实姓名
    private String  rchnName  = null;

    // 证件号
    private String  rcertNo   = null;

    // 手机号码
    private String  rmob;

    // 居住城市
    private String  rcity;

    // 验证码
    private String  rvalidateCode;

    // 邀请码
    private String  rinviteCode;

    /**
     * @return the ruserName
     */
    public String getRuserName() {
        // Every field is stored and returned exactly as passed. Unlike C2sUserLoginNew, nothing
        // here goes through InputSanitizer.
        return ruserName;
    }

    /**
     * @param ruserName
     *            the ruserName to set
     */
    public void setRuserName(String ruserName) {
        // ruserName and rmob are separate fields. Setting one leaves the other unchanged, so each
        // must be set on its own.
        this.ruserName = ruserName;
    }

    /**
     * @return the rpwd
     */
    public String getRpwd() {
        return rpwd;
    }

    /**
     * @param rpwd
     *            the rpwd to set
     */
    public void setRpwd(String rpwd) {
        this.rpwd = rpwd;
    }

    /**
     * @return the rchnName
     */
    public String getRchnName() {
        // rchnName and rcertNo are set to null explicitly, which is the same default the other
        // fields get implicitly.
        return rchnName;
    }

    /**
     * @param rchnName
     *            the rchnName to set
     */
    public void setRchnName(String rchnName) {
        this.rchnName = rchnName;
    }

    /**
     * @return the rcertNo
     */
    public String getRcertNo() {
        return rcertNo;
    }

    /**
     * @param rcertNo
     *            the rcertNo to set
     */
    public void setRcertNo(String rcertNo) {
        this.rcertNo = rcertNo;
    }

    /**
     * @return the rmob
     */
    public String getRmob() {
        return rmob;
    }

    /**
     * @param rmob
     *            the rmob to set
     */
    public void setRmob(String rmob) {
        this.rmob = rmob;
    }

    /**
     * @return the rcity
     */
    public String getRcity() {
        return rcity;
    }

    /**
     * @param rcity
     *            the rcity to set
     */
    public void setRcity(String rcity) {
        this.rcity = rcity;
    }

    /**
     * @return the rvalidateCode
     */
    public String getRvalidateCode() {
        return rvalidateCode;
    }

    /**
     * @param rvalidateCode
     *            the rvalidateCode to set
     */
    public void setRvalidateCode(String rvalidateCode) {
        // The validation code and invite code have no format check here. Empty or null values pass
        // through unchanged.
        this.rvalidateCode = rvalidateCode;
    }

    /**
     * @return the rinviteCode
     */
    public String getRinviteCode() {
        return rinviteCode;
    }

    /**
     * @param rinviteCode
     *            the rinviteCode to set
     */
    public void setRinviteCode(String rinviteCode) {
        this.rinviteCode = rinviteCode;
    }

}

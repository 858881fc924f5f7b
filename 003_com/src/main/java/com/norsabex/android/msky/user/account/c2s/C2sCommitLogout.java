/*
 * Parameter object for a logout request. It holds the chosen reason's id and description, plus an
 * image verification code and its image key, each stored and returned unchanged.
 */
package com.norsabex.android.msky.user.account.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sCommitLogout implements C2sParamInf {

    /**
     * 验证码图片key
     */
    private String imageKey;

    /**
     * 注销理由描述
     */
    private String reasonDesc;

    /**
     * 注销理由ID
     */
    private int reasonId;

    /**
     * 图片验证码
     */
    private String validateCode;

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    /**
     * reasonId is a primitive int, so an unset reason reads as 0 rather than null.
     */
    public int getReasonId() {
        return reasonId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }
}

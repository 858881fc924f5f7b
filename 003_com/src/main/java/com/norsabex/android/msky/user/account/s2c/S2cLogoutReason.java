/*
 * One reason entry with an int id, a description text and a selected flag that starts false.
 * Callers mark and read a selection through isChoosed and setChoosed, and nothing else changes it.
 */
package com.norsabex.android.msky.user.account.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

public class S2cLogoutReason implements S2cParamInf {

    /**
     * 是否选中
     */
    private boolean isChoosed;
    /**
     * 注销原因
     */
    private String reasonDesc;

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public int getReasonId() {
        return reasonId;
    }

    public void setReasonId(int reasonId) {
        this.reasonId = reasonId;
    }

    /**
     * 注销id;
     */
    private int reasonId;
}

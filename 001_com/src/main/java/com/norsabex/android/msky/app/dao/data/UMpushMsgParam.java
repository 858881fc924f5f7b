/*
 * Holds a jumpValue string, an int jumpType that is 0 until set, and a pm string, each with a
 * plain getter and setter and no checks.
 */
package com.norsabex.android.msky.app.dao.data;

public class UMpushMsgParam {
    private String jumpValue;

    public String getJumpValue() {
        return jumpValue;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getPm() {
        return pm;
    }

    public void setPm(String pm) {
        this.pm = pm;
    }

    private int jumpType;
    private String pm;
}

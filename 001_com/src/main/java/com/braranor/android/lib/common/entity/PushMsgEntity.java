package com.braranor.android.lib.common.entity;

import java.io.Serializable;

/**
 * 推送消息: what a tapped push asks to open. jumpType 1 opens the component named by jumpValue
 * with jumpParams as its "Parameter".
 */
public class PushMsgEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private int jumpType;
    private String jumpValue;
    private String jumpParams;

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public String getJumpParams() {
        return jumpParams;
    }

    public void setJumpParams(String jumpParams) {
        this.jumpParams = jumpParams;
    }
}

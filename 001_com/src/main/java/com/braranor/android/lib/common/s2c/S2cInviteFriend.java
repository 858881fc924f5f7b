/*
 * Carries one int status through getStatus and setStatus; it starts at 0 until set, and any other
 * value is stored unchecked.
 */
package com.braranor.android.lib.common.s2c;

import com.braranor.android.lib.common.data.S2cParamInf;

import java.io.Serializable;

/**
 * 好友邀请
 */
public class S2cInviteFriend implements S2cParamInf, Serializable {
    private static final long serialVersionUID = 3676945407890249207L;
    int status = 0; // 0-展示入口（缺省值） 1-隐藏入口

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

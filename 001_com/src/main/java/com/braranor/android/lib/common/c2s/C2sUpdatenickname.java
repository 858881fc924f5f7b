/*
 * Nickname update request holding the new name and a force-update flag, each stored through a
 * plain setter.
 */
package com.braranor.android.lib.common.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * 上传修改昵称的接口
 *
 *
 */
public class C2sUpdatenickname implements C2sParamInf {
    private static final long serialVersionUID = 5921120547175984679L;
    
    /**
     * 是否强制更新  0-否   1-是
     */
    private int forceUpdate;
    /**
     * 昵称
     */
    private String nickname;
    
    public int getForceUpdate() {
        return forceUpdate;
    }
    /**
     * Takes any int without checking it against the 0 and 1 values documented on the field; an
     * unset flag reads as 0.
     */
    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}

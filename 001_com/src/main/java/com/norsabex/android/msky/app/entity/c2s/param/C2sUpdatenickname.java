/*
 * Holds a nickname string and an int forceUpdate, each stored and returned unchanged. forceUpdate
 * is an int rather than a boolean and reads 0 until set.
 */
package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sUpdatenickname implements C2sParamInf {

    private static final long serialVersionUID = 5921120547175984679L;

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate( int forceUpdate ) {
        this.forceUpdate = forceUpdate;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname( String nickname ) {
        this.nickname = nickname;
    }

    private String nickname;

    private int forceUpdate;
}

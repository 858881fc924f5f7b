package com.norsabex.android.msky.app.entity.s2c.data;

import com.braranor.android.lib.common.data.S2cParamInf;

/**
 * A friend's details as the friend screens hand them on: the friend's id and nickname.
 */
public class S2cGetFriendDetailInfo implements S2cParamInf {

    private static final long serialVersionUID = 1L;

    private String friendId;
    private String nickName;

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}

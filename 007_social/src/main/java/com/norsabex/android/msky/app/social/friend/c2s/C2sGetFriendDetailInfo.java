package com.norsabex.android.msky.app.social.friend.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks for the detail info of one friend.
 */
public class C2sGetFriendDetailInfo implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private long friendId;

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }
}

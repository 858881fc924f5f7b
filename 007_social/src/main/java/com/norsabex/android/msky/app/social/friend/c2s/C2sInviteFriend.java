package com.norsabex.android.msky.app.social.friend.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Asks the server to send a friend invitation to one user.
 */
public class C2sInviteFriend implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private long friendId;

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }
}

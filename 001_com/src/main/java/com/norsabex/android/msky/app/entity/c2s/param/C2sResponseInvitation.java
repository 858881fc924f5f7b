package com.norsabex.android.msky.app.entity.c2s.param;

import com.braranor.android.lib.common.data.C2sParamInf;

/**
 * Answer to a friend invitation: the inviting friend's id, the answer type and remarks.
 */
public class C2sResponseInvitation implements C2sParamInf {

    private static final long serialVersionUID = 1L;

    private long friendId;
    private int type;
    private String remarks;

    public long getFriendId() {
        return friendId;
    }

    public void setFriendId(long friendId) {
        this.friendId = friendId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}

/*
 * Request payload carrying a friend id, an int relation type and a remarks string, each read and
 * written through a plain getter and setter; nothing is validated, so zero, negative or null
 * values pass through unchanged.
 */
package com.norsabex.android.msky.app.social.friend.c2s;

import com.braranor.android.lib.common.data.C2sParamInf;

public class C2sChangerelation implements C2sParamInf
{
    private static final long serialVersionUID = 4503218316028090439L;

    private long friendId;

    private int relationType;

    private String remarks;

    public long getFriendId()
    {
        return friendId;
    }

    public void setFriendId(long friendId)
    {
        this.friendId = friendId;
    }

    public int getRelationType()
    {
        return relationType;
    }

    public void setRelationType(int relationType)
    {
        this.relationType = relationType;
    }

    public String getRemarks()
    {
        return remarks;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }
}

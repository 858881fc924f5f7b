/*
 * Pairs a group chat id string with a long user id in a serializable bean. Neither field is
 * checked, so unset values read as null and 0.
 */
package com.norsabex.android.msky.lib_im.c2s;

import java.io.Serializable;

public class C2sGetOneUserInfo implements Serializable {
    private String groupChatId;

    private long userId;

    public String getGroupChatId() {
        return groupChatId;
    }

    public void setGroupChatId(String groupChatId) {
        this.groupChatId = groupChatId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}

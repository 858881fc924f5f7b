package com.norsabex.android.msky.lib_im.database;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cGetOneUserInfo;
import com.norsabex.android.msky.lib_im.entity.SessionEntity;
import com.norsabex.android.msky.lib_im.entity.UserEntity;
import com.norsabex.android.msky.lib_im.util.ChatApi;
import com.norsabex.android.umehttp.RequestCallback;

/**
 * The chat screens' and the login's handle on the chat store: the logged-in user, group sessions
 * and the chat users, kept by ChatDataHelper; a user's info is fetched from the server.
 */
public class ImSessionManager {

    private static final ImSessionManager instance = new ImSessionManager();

    private ImSessionManager() {
    }

    public static ImSessionManager getInstance() {
        return instance;
    }

    /** The logged-in user's id, "" when nobody is logged in. */
    public String getCurrentUserId() {
        return ChatDataHelper.getInstance().getCurrentUserId();
    }

    /** The stored session of this group, null when there is none. */
    public SessionEntity getGroupSession(String sessionId) {
        return ChatDataHelper.getInstance().findSession(sessionId);
    }

    /** Stores the group's member ids (a JSON list) in its session. */
    public void updateGroupUserIdList(String sessionId, String userIds) {
        ChatDataHelper.getInstance().updateUserIdList(sessionId, userIds);
    }

    /** Asks the server for one user's info. */
    public void requestUserInfo(String userId, RequestCallback<S2cGetOneUserInfo> callback) {
        ChatApi.getOneUserInfo(UmeSystem.getApp(), userId, callback);
    }

    /** Stores (adds or replaces) a chat user. */
    public UserEntity saveUserInfo(String headImgUrl, String nickName, String userId, String flightNo) {
        return ChatDataHelper.getInstance().saveUser(headImgUrl, nickName, userId, flightNo);
    }
}

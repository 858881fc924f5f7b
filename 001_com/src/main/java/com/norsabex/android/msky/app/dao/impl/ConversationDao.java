package com.norsabex.android.msky.app.dao.impl;

import android.content.ContentValues;
import android.content.Context;

import com.braranor.android.lib.common.storage.UmeDbHelper;

/** The module chat's conversations (C_SESSIONLIST of the program's database). */
public class ConversationDao {

    private static ConversationDao instance;

    private ConversationDao() {
    }

    public static synchronized ConversationDao getInstance(Context context) {
        if (instance == null) {
            instance = new ConversationDao();
        }
        return instance;
    }

    /** The conversation of the user with the partner is opened: its messages count as read. */
    public void saveConversation(String userId, String contactName) {
        if (userId == null || contactName == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("UNREAD_MESSAGE_NUM", 0);
        UmeDbHelper.getDb().update("C_SESSIONLIST", values, "LOGIN_NAME = ? AND FRIEND_NAME = ?",
                new String[]{userId, contactName});
    }
}

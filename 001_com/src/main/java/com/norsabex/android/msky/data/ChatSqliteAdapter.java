package com.norsabex.android.msky.data;

import android.content.Context;

import com.braranor.android.lib.common.storage.UmeDbHelper;

/**
 * The older chat screen's store of sessions (the program's C_SESSIONLIST): opening a conversation
 * marks its messages read.
 */
public class ChatSqliteAdapter {

	private static final ChatSqliteAdapter instance = new ChatSqliteAdapter();

	private ChatSqliteAdapter() {
	}

	public static ChatSqliteAdapter getInstance(Context context) {
		return instance;
	}

	/** The session of this user with this friend is read now: its unread count goes to 0. */
	public static void openConversation(String loginName, String friendName) {
		if (loginName == null || friendName == null) {
			return;
		}
		UmeDbHelper.execSQL("UPDATE C_SESSIONLIST SET UNREAD_MESSAGE_NUM = 0 WHERE LOGIN_NAME = ? AND FRIEND_NAME = ?",
				new Object[] { loginName, friendName });
	}
}

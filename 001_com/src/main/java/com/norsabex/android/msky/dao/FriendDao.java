package com.norsabex.android.msky.dao;

import android.content.Context;
import android.database.Cursor;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.norsabex.android.msky.bean.SystemMessage;

import java.util.ArrayList;

/**
 * The older friend screens' store (activity.friend): the chat sessions and the system messages
 * that the chat keeps in the program's database (C_SESSIONLIST, C_CHATHISTORY; a system row has
 * TYPE "1") and the friends list the server gave (T_FRIEND, made here on first use). Rows belong
 * to the signed-in user (LOGIN_NAME: the user's nickname, as the chat writes it, else the user
 * name). init gives the store the context before each use.
 */
public class FriendDao {

	/** TYPE of a system message and of the system messages' session row. */
	public static final String TYPE_SYSTEM = "1";

	private static Context context;

	private static boolean tableReady;

	public static void init(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
		if (!tableReady) {
			UmeDbHelper.execSQL("CREATE TABLE IF NOT EXISTS T_FRIEND (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "NICK_NAME TEXT, PINYIN TEXT, TYPE INTEGER, GENDER INTEGER, IMG_URL TEXT, USER_NAME TEXT, "
					+ "LOGIN_NAME TEXT, FRIEND_ID INTEGER)", new Object[0]);
			tableReady = true;
		}
	}

	static String loginName() {
		if (UmeSystem.userInfo != null && UmeSystem.userInfo.getPnickname() != null) {
			return UmeSystem.userInfo.getPnickname();
		}
		String userName = UserSession.getUserName();
		return userName == null ? "" : userName;
	}

	/** Sessions of the signed-in user, newest first: _id, FRIEND_NAME, NICK_NAME, TYPE, CHAT_MESSAGE, CHAT_DATE, FRIEND_ID, UNREAD_MESSAGE_NUM. */
	public static Cursor queryConversations() {
		return UmeDbHelper.select("SELECT rowid AS _id, FRIEND_NAME, NICK_NAME, TYPE, CHAT_MESSAGE, CHAT_DATE, FRIEND_ID, "
				+ "UNREAD_MESSAGE_NUM FROM C_SESSIONLIST WHERE LOGIN_NAME = ? ORDER BY CHAT_DATE DESC",
				new String[] { loginName() });
	}

	/** Removes the session with this user and the messages exchanged with him. */
	public static void deleteConversation(String userName) {
		String login = loginName();
		UmeDbHelper.execSQL("DELETE FROM C_SESSIONLIST WHERE LOGIN_NAME = ? AND FRIEND_NAME = ?",
				new Object[] { login, userName });
		UmeDbHelper.execSQL("DELETE FROM C_CHATHISTORY WHERE (CHAT_FROM = ? AND CHAT_TO = ?) OR (CHAT_FROM = ? AND CHAT_TO = ?)",
				new Object[] { userName, login, login, userName });
	}

	/** Unread messages over all sessions of the signed-in user. */
	public static int getUnreadCount(Context ctx) {
		init(ctx);
		return UmeDbHelper.selectInt("SELECT TOTAL(UNREAD_MESSAGE_NUM) FROM C_SESSIONLIST WHERE LOGIN_NAME = ?",
				new String[] { loginName() });
	}

	public static boolean hasUnread(Context ctx) {
		return getUnreadCount(ctx) > 0;
	}

	/** The system messages sent to the signed-in user, newest first. */
	public static ArrayList<SystemMessage> getSystemMessages(Context ctx) {
		init(ctx);
		ArrayList<SystemMessage> messages = new ArrayList<SystemMessage>();
		Cursor cursor = UmeDbHelper.select("SELECT FRIEND_ID, NICK_NAME, CHAT_FROM, CHAT_MESSAGE, CHAT_DATE FROM C_CHATHISTORY "
				+ "WHERE TYPE = ? AND CHAT_TO = ? ORDER BY CHAT_DATE DESC", new String[] { TYPE_SYSTEM, loginName() });
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					SystemMessage message = new SystemMessage();
					message.setFriendId(cursor.getString(0));
					message.setNickName(cursor.getString(1));
					message.setUserName(cursor.getString(2));
					message.setContent(cursor.getString(3));
					message.setChatDate(cursor.getString(4));
					messages.add(message);
				}
			} finally {
				cursor.close();
			}
		}
		return messages;
	}

	/** Empties the system messages of the signed-in user and their session row. */
	public static void clearSystemMessages() {
		String login = loginName();
		UmeDbHelper.execSQL("DELETE FROM C_CHATHISTORY WHERE TYPE = ? AND CHAT_TO = ?", new Object[] { TYPE_SYSTEM, login });
		UmeDbHelper.execSQL("DELETE FROM C_SESSIONLIST WHERE TYPE = ? AND LOGIN_NAME = ?", new Object[] { TYPE_SYSTEM, login });
	}

	/** True when this user is in the signed-in user's friends list. */
	public static boolean isFriend(long friendId) {
		return UmeDbHelper.exist("SELECT * FROM T_FRIEND WHERE FRIEND_ID = ? AND LOGIN_NAME = ? AND TYPE = 0",
				new String[] { String.valueOf(friendId), loginName() });
	}

	/** True when a user met in the square is already a friend: in the friends list or among the chat's friends. */
	public static boolean isSquareFriend(long friendId) {
		return isFriend(friendId) || SqliteChatAdapter_new.existsFriend(friendId);
	}
}

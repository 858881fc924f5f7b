package com.norsabex.android.msky.dao;

import android.content.Context;
import android.database.Cursor;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.s2c.S2cFriendInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.adapter.SqliteChatAdapter_new;
import com.braranor.android.lib.common.util.CharacterParser;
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

	public static void init(Context ctx) {
		if (ctx != null) {
			context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		}
		// Made on every init: the program's database can be put back from its bundled copy.
		UmeDbHelper.execSQL("CREATE TABLE IF NOT EXISTS T_FRIEND (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "NICK_NAME TEXT, PINYIN TEXT, TYPE INTEGER, GENDER INTEGER, IMG_URL TEXT, USER_NAME TEXT, "
				+ "LOGIN_NAME TEXT, FRIEND_ID INTEGER)", new Object[0]);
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

	private static final String FRIEND_COLUMNS = "_id, NICK_NAME, PINYIN, TYPE, GENDER, IMG_URL, USER_NAME, LOGIN_NAME, FRIEND_ID";

	/**
	 * The signed-in user's friends by the first letter of their names' pinyin, each letter led by a
	 * header row (TYPE 1, NICK_NAME the letter): _id, NICK_NAME, PINYIN, TYPE, GENDER, IMG_URL,
	 * USER_NAME, LOGIN_NAME, FRIEND_ID.
	 */
	public static Cursor queryFriends() {
		return UmeDbHelper.select("SELECT " + FRIEND_COLUMNS + " FROM (SELECT " + FRIEND_COLUMNS
				+ ", UPPER(SUBSTR(PINYIN, 1, 1)) AS LETTER FROM T_FRIEND WHERE LOGIN_NAME = ? UNION ALL"
				+ " SELECT -MIN(_id), UPPER(SUBSTR(PINYIN, 1, 1)), UPPER(SUBSTR(PINYIN, 1, 1)), 1, 0, '', '', LOGIN_NAME, 0,"
				+ " UPPER(SUBSTR(PINYIN, 1, 1)) FROM T_FRIEND WHERE LOGIN_NAME = ? GROUP BY UPPER(SUBSTR(PINYIN, 1, 1)))"
				+ " ORDER BY LETTER, TYPE DESC, PINYIN", new String[] { loginName(), loginName() });
	}

	/** The friends whose nickname, user name or pinyin holds the keyword (no header rows). */
	public static Cursor searchFriends(String keyword) {
		String like = "%" + (keyword == null ? "" : keyword.trim()) + "%";
		return UmeDbHelper.select("SELECT " + FRIEND_COLUMNS + " FROM T_FRIEND WHERE LOGIN_NAME = ? AND (NICK_NAME LIKE ?"
				+ " OR USER_NAME LIKE ? OR PINYIN LIKE ?) ORDER BY PINYIN", new String[] { loginName(), like, like, like });
	}

	/** The friends of these ids (the search history), in the order given; none for null. */
	public static Cursor queryFriendsByIds(String[] friendIds) {
		StringBuilder in = new StringBuilder();
		StringBuilder order = new StringBuilder();
		java.util.List<String> args = new java.util.ArrayList<String>();
		args.add(loginName());
		if (friendIds != null) {
			for (String id : friendIds) {
				if (id == null || id.trim().length() == 0) {
					continue;
				}
				in.append(in.length() == 0 ? "?" : ", ?");
				args.add(id.trim());
			}
		}
		if (in.length() == 0) {
			in.append("NULL");
		}
		for (int i = 1; i < args.size(); i++) {
			order.append(" WHEN ? THEN ").append(i);
		}
		java.util.List<String> all = new java.util.ArrayList<String>(args);
		all.addAll(args.subList(1, args.size()));
		return UmeDbHelper.select("SELECT " + FRIEND_COLUMNS + " FROM T_FRIEND WHERE LOGIN_NAME = ? AND FRIEND_ID IN (" + in
				+ ")" + (order.length() == 0 ? "" : " ORDER BY CASE FRIEND_ID" + order + " END"), all.toArray(new String[0]));
	}

	/** Keeps the friends list the server gave as the signed-in user's (the whole list replaces the kept one). */
	public static void saveFriends(S2cFriendInfo[] friends) {
		String login = loginName();
		UmeDbHelper.execSQL("DELETE FROM T_FRIEND WHERE LOGIN_NAME = ?", new Object[] { login });
		for (S2cFriendInfo friend : friends) {
			String name = friend.getNickName() != null && friend.getNickName().length() > 0 ? friend.getNickName()
					: friend.getUserName();
			String pinyin = name == null ? "" : CharacterParser.getInstance().getSelling(name);
			if (pinyin == null || pinyin.length() == 0 || !Character.isLetter(pinyin.charAt(0))) {
				pinyin = "#" + (pinyin == null ? "" : pinyin);
			}
			UmeDbHelper.execSQL("INSERT INTO T_FRIEND (NICK_NAME, PINYIN, TYPE, GENDER, IMG_URL, USER_NAME, LOGIN_NAME, FRIEND_ID)"
					+ " VALUES (?, ?, 0, ?, ?, ?, ?, ?)", new Object[] { name, pinyin, friend.getGender(), friend.getImgUrl(),
					friend.getUserName(), login, friend.getFriendId() });
		}
	}

	/** Takes this user off the signed-in user's friends list. */
	public static void deleteFriend(long friendId) {
		UmeDbHelper.execSQL("DELETE FROM T_FRIEND WHERE LOGIN_NAME = ? AND FRIEND_ID = ?",
				new Object[] { loginName(), friendId });
	}

	private static final FriendDao instance = new FriendDao();

	/** The store (one for the program), given the context. */
	public static FriendDao getInstance(Context ctx) {
		init(ctx);
		return instance;
	}

	/**
	 * One page (10 messages, page 1 the newest) of the messages exchanged with this user, newest
	 * first.
	 */
	public static java.util.List<com.norsabex.android.msky.bean.ChatMessage> selectOfflineMessage(String userName, int page,
			Context ctx) {
		init(ctx);
		String login = loginName();
		java.util.List<com.norsabex.android.msky.bean.ChatMessage> messages = new java.util.ArrayList<com.norsabex.android.msky.bean.ChatMessage>();
		Cursor cursor = UmeDbHelper.select("SELECT FRIEND_ID, NICK_NAME, CHAT_FROM, CHAT_TO, CHAT_DATE, CHAT_MESSAGE, TYPE FROM C_CHATHISTORY"
				+ " WHERE (CHAT_FROM = ? AND CHAT_TO = ?) OR (CHAT_FROM = ? AND CHAT_TO = ?) ORDER BY CHAT_DATE DESC LIMIT 10 OFFSET ?",
				new String[] { userName, login, login, userName, String.valueOf(Math.max(0, page - 1) * 10) });
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					com.norsabex.android.msky.bean.ChatMessage message = new com.norsabex.android.msky.bean.ChatMessage();
					message.setFriendId(cursor.getString(0));
					message.setNickName(cursor.getString(1));
					message.setChatFrom(cursor.getString(2));
					message.setChatTo(cursor.getString(3));
					message.setChatDate(cursor.getString(4));
					message.setChatMessage(cursor.getString(5));
					message.setType(cursor.getString(6));
					messages.add(message);
				}
			} finally {
				cursor.close();
			}
		}
		return messages;
	}

	/** The name the signed-in user chats under (as the stored rows name him). */
	public static String currentLoginName() {
		return loginName();
	}
}

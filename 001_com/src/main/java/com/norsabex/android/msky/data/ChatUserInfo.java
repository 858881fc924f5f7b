/*
 * Static chat state shared by every caller in the process: the logged-in user name, a Context, the
 * current chat partner, a lazily created SQLite chat adapter and the latest message per user id.
 * setContext has to run before the first getSqliteChatAdapter call, because the adapter is created
 * from whatever context is stored at that moment.
 */
package com.norsabex.android.msky.data;

import android.content.Context;

import com.norsabex.android.msky.app.dao.db.SqliteChatAdapter;
import com.norsabex.android.msky.app.entity.NewMessageBean;

import java.util.HashMap;
import java.util.Map;

public class ChatUserInfo {

	/**
	 * 登录字符串 ，登录用户标示
	 */
	public static String userName;

	public static Context context;

	public static SqliteChatAdapter sqliteChatAdapter;

	/**
	 * 当前正在聊天的对象
	 */
	public static String nowChatObject;

	/**
	 * 放所有的最新消息
	 */
	private static Map<String, NewMessageBean> newMassageMap = new HashMap<String, NewMessageBean>();

	 

	public static Context getContext() {
		return context;
	}

	public static Map<String, NewMessageBean> getNewMassageMap() {
		return newMassageMap;
	}

	public static String getNowChatObject() {
		return nowChatObject;
	}

	/**
	 * Creates the adapter on the first call from the stored context and reuses it afterwards; an
	 * adapter passed to setSqliteChatAdapter is returned instead.
	 */
	public static SqliteChatAdapter getSqliteChatAdapter() {
		if (sqliteChatAdapter == null) {
			sqliteChatAdapter = SqliteChatAdapter.getInstance(context);
		}
		return sqliteChatAdapter;
	}

	 

	public static String getUserName() {
		return userName;
	}
 
	public static void setContext(Context context) {
		ChatUserInfo.context = context;
	}

	/**
	 * Adds or replaces one entry: a second message for the same userId overwrites the first.
	 */
	public static void setNewMassageMap(String userId, NewMessageBean chatMessage) {
		ChatUserInfo.newMassageMap.put(userId, chatMessage);
	}

	public static void setNowChatObject(String isNowChatObject) {
		ChatUserInfo.nowChatObject = isNowChatObject;
	}

	public static void setSqliteChatAdapter(
			SqliteChatAdapter sqliteChatAdapter) {
		ChatUserInfo.sqliteChatAdapter = sqliteChatAdapter;
	}

 

	public static void setUserName(String loginString) {
		ChatUserInfo.userName = loginString;
	}

}

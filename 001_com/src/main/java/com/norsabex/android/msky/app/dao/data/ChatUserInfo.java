/*
 * Static store for chat state: the database adapter, an Android context, the current user name,
 * the current chat partner and a map of unread messages. Every member is static, so all callers
 * share one copy, and the public fields can be written directly, bypassing the setters. The
 * adapter is built lazily from the stored context. For that reason setContext, or
 * setSqliteChatAdapter, must come before the first getSqliteChatAdapter call.
 */
package com.norsabex.android.msky.app.dao.data;

import android.content.Context;

import com.norsabex.android.msky.app.dao.db.SqliteChatAdapter;
import com.norsabex.android.msky.app.entity.NewMessageBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 聊天过程中需要用到的信息，都放在这
 */
public class ChatUserInfo {

	public static SqliteChatAdapter sqliteChatAdapter;
	public static Context context;
	public static String userName;
	public static String nowChatObject;
	/**
	 * Unread messages are keyed by string. Putting an existing key replaces its earlier bean, and
	 * the getter returns this live map, not a copy.
	 */
	private static Map<String, NewMessageBean> newMassageMap = new HashMap<String, NewMessageBean>();
	/*******************************************************************
	 * 获得未读取的新消息Map
	 * 
	 * @return Map
	 *******************************************************************/
	public static Map<String, NewMessageBean> getNewMassageMap() {
		return newMassageMap;
	}
	/*******************************************************************
	 * 设置未读取的新消息Map
	 *******************************************************************/
	public static void setNewMassageMap(String key, NewMessageBean newMassageBean) {
		ChatUserInfo.newMassageMap.put(key, newMassageBean);
	}
	
	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		ChatUserInfo.context = context;
	}

	public static SqliteChatAdapter getSqliteChatAdapter() {
		if (sqliteChatAdapter == null) {
			sqliteChatAdapter = SqliteChatAdapter.getInstance(context);
		}
		return sqliteChatAdapter;
	}

	public static void setSqliteChatAdapter(SqliteChatAdapter sqliteChatAdapter) {
		ChatUserInfo.sqliteChatAdapter = sqliteChatAdapter;
	}

	public static String getUserName() {
		return userName;
	}

	public static void setUserName(String userName) {
		ChatUserInfo.userName = userName;
	}

	public static String getNowChatObject() {
		return nowChatObject;
	}

	public static void setNowChatObject(String nowChatObject) {
		ChatUserInfo.nowChatObject = nowChatObject;
	}

}

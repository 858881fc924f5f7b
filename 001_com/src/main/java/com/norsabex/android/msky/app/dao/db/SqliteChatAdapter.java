package com.norsabex.android.msky.app.dao.db;

import android.content.Context;

/**
 * 聊天数据库适配器: the one process-wide chat database adapter that
 * {@code ChatUserInfo.getSqliteChatAdapter()} hands out.
 */
public class SqliteChatAdapter {

	private static SqliteChatAdapter instance;

	private SqliteChatAdapter() {
	}

	/**
	 * The shared adapter, made on the first call; later calls return the same one.
	 */
	public static synchronized SqliteChatAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new SqliteChatAdapter();
		}
		return instance;
	}
}

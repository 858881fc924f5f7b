package com.norsabex.android.msky.lib_im.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and writes the chat data kept by ChatDbManager.
 */
public class ChatDataHelper {
    private static final ChatDataHelper instance = new ChatDataHelper();

    private ChatDataHelper() {
    }

    public static ChatDataHelper getInstance() {
        return instance;
    }

    /** Adds the chat user, or replaces the one with this id. */
    public void saveUser(String headImgUrl, String nickName, String userId, String flightNo) {
        ContentValues values = new ContentValues();
        values.put("USER_ID", userId);
        values.put("HEAD_IMG_URL", headImgUrl);
        values.put("NICK_NAME", nickName);
        values.put("FLIGHT_NO", flightNo);
        ChatDbManager.getInstance().getDatabase()
                .insertWithOnConflict("USER_ENTITY", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}

package com.norsabex.android.msky.lib_im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the chat database ("msky_chat.db") once, at application start.
 */
public class ChatDbManager {
    private static final String DB_NAME = "msky_chat.db";
    private static final int DB_VERSION = 1;
    private static final ChatDbManager instance = new ChatDbManager();

    private SQLiteOpenHelper helper;

    private ChatDbManager() {
    }

    public static ChatDbManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (helper != null) {
            return;
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS USER_ENTITY (USER_ID TEXT PRIMARY KEY, HEAD_IMG_URL TEXT, "
                        + "NICK_NAME TEXT, FLIGHT_NO TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    synchronized SQLiteDatabase getDatabase() {
        if (helper == null) {
            throw new IllegalStateException("ChatDbManager.init was not called");
        }
        return helper.getWritableDatabase();
    }
}

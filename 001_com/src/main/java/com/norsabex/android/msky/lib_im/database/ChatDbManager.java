package com.norsabex.android.msky.lib_im.database;

import android.content.Context;

import com.norsabex.android.msky.lib_im.dao.DaoMaster;
import com.norsabex.android.msky.lib_im.dao.DaoSession;
import com.norsabex.android.msky.lib_im.dao.MessageEntityDao;
import com.norsabex.android.msky.lib_im.dao.SessionEntityDao;
import com.norsabex.android.msky.lib_im.dao.UserEntityDao;

/**
 * Opens the chat database ("msky_chat.db", schema of DaoMaster, upgrades by DatabaseHelper) once,
 * at application start, and hands out its DAOs.
 */
public class ChatDbManager {
    private static final String DB_NAME = "msky_chat.db";
    private static final ChatDbManager instance = new ChatDbManager();

    private DaoSession daoSession;

    private ChatDbManager() {
    }

    public static ChatDbManager getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (daoSession != null) {
            return;
        }
        DatabaseHelper helper = new DatabaseHelper(context.getApplicationContext(), DB_NAME, null);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            throw new IllegalStateException("ChatDbManager.init was not called");
        }
        return daoSession;
    }

    public MessageEntityDao getMessageEntityDao() {
        return getDaoSession().getMessageEntityDao();
    }

    public SessionEntityDao getSessionEntityDao() {
        return getDaoSession().getSessionEntityDao();
    }

    public UserEntityDao getUserEntityDao() {
        return getDaoSession().getUserEntityDao();
    }
}

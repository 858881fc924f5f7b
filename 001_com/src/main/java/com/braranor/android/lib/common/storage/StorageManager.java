package com.braranor.android.lib.common.storage;

import android.content.Context;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.dao.MessageEntityDao;
import com.braranor.android.lib.common.dao.SessionEntityDao;
import com.braranor.android.lib.common.dao.UserEntityDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The chat storage of lib.common (ChatDataHelper): its own database, "chat_storage.db", with the
 * message, session and user tables, opened on first use with the application's context.
 */
public class StorageManager {

    private static final String DB_NAME = "chat_storage.db";
    private static final int SCHEMA_VERSION = 1;

    private static volatile StorageManager instance;

    private final MessageEntityDao messageDao;
    private final SessionEntityDao sessionDao;
    private final UserEntityDao userDao;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private StorageManager(Context context) {
        Database db = new DatabaseOpenHelper(context, DB_NAME, SCHEMA_VERSION) {
            @Override
            public void onCreate(Database db) {
                MessageEntityDao.createTable(db, false);
                SessionEntityDao.createTable(db, false);
                UserEntityDao.createTable(db, false);
            }
        }.getWritableDb();
        messageDao = new MessageEntityDao(new DaoConfig(db, MessageEntityDao.class));
        sessionDao = new SessionEntityDao(new DaoConfig(db, SessionEntityDao.class));
        userDao = new UserEntityDao(new DaoConfig(db, (Class) UserEntityDao.class), null);
    }

    public static StorageManager getInstance() {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager(UmeSystem.getApp().getApplicationContext());
                }
            }
        }
        return instance;
    }

    public MessageEntityDao getMessageDao() {
        return messageDao;
    }

    public SessionEntityDao getSessionDao() {
        return sessionDao;
    }

    public UserEntityDao getUserDao() {
        return userDao;
    }
}

package com.braranor.android.lib.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braranor.android.lib.common.entity.chat.SessionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of the chat storage's SessionEntity to table SESSION_ENTITY, keyed by the
 * session id. The ordinals of Properties are the column positions of createTable, the bind index
 * minus one, and the argument order of SessionEntity's column constructor.
 */
public class SessionEntityDao extends AbstractDao<SessionEntity, String> {

    public static final String TABLENAME = "SESSION_ENTITY";

    public static class Properties {
        public final static Property SessionId = new Property(0, String.class, "sessionId", true, "SESSION_ID");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property ShowDialog = new Property(2, boolean.class, "showDialog", false, "SHOW_DIALOG");
        public final static Property LastTimestamp = new Property(3, long.class, "lastTimestamp", false, "LAST_TIMESTAMP");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property HeadImgUrl = new Property(5, String.class, "headImgUrl", false, "HEAD_IMG_URL");
        public final static Property LastMsgContent = new Property(6, String.class, "lastMsgContent", false, "LAST_MSG_CONTENT");
        public final static Property UnreadNum = new Property(7, int.class, "unreadNum", false, "UNREAD_NUM");
        public final static Property MentionMsgId = new Property(8, String.class, "mentionMsgId", false, "MENTION_MSG_ID");
    }

    public SessionEntityDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"SESSION_ENTITY\" (" +
                "\"SESSION_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"USER_ID\" TEXT," +
                "\"SHOW_DIALOG\" INTEGER NOT NULL ," +
                "\"LAST_TIMESTAMP\" INTEGER NOT NULL ," +
                "\"NICK_NAME\" TEXT," +
                "\"HEAD_IMG_URL\" TEXT," +
                "\"LAST_MSG_CONTENT\" TEXT," +
                "\"UNREAD_NUM\" INTEGER NOT NULL ," +
                "\"MENTION_MSG_ID\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SessionEntity entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getSessionId());
        bindString(stmt, 2, entity.getUserId());
        stmt.bindLong(3, entity.getShowDialog() ? 1L : 0L);
        stmt.bindLong(4, entity.getLastTimestamp());
        bindString(stmt, 5, entity.getNickName());
        bindString(stmt, 6, entity.getHeadImgUrl());
        bindString(stmt, 7, entity.getLastMsgContent());
        stmt.bindLong(8, entity.getUnreadNum());
        bindString(stmt, 9, entity.getMentionMsgId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SessionEntity entity) {
        stmt.clearBindings();
        bindString(stmt, 1, entity.getSessionId());
        bindString(stmt, 2, entity.getUserId());
        stmt.bindLong(3, entity.getShowDialog() ? 1L : 0L);
        stmt.bindLong(4, entity.getLastTimestamp());
        bindString(stmt, 5, entity.getNickName());
        bindString(stmt, 6, entity.getHeadImgUrl());
        bindString(stmt, 7, entity.getLastMsgContent());
        stmt.bindLong(8, entity.getUnreadNum());
        bindString(stmt, 9, entity.getMentionMsgId());
    }

    private static void bindString(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    private static void bindString(SQLiteStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getString(offset);
    }

    @Override
    public SessionEntity readEntity(Cursor cursor, int offset) {
        return new SessionEntity(
                cursor.isNull(offset) ? null : cursor.getString(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.getShort(offset + 2) != 0,
                cursor.getLong(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    public void readEntity(Cursor cursor, SessionEntity entity, int offset) {
        entity.setSessionId(cursor.isNull(offset) ? null : cursor.getString(offset));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShowDialog(cursor.getShort(offset + 2) != 0);
        entity.setLastTimestamp(cursor.getLong(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setHeadImgUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastMsgContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUnreadNum(cursor.getInt(offset + 7));
        entity.setMentionMsgId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(SessionEntity entity, long rowId) {
        return entity.getSessionId();
    }

    @Override
    public String getKey(SessionEntity entity) {
        return entity != null ? entity.getSessionId() : null;
    }

    @Override
    public boolean hasKey(SessionEntity entity) {
        return entity.getSessionId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

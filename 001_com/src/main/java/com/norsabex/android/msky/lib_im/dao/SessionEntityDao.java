package com.norsabex.android.msky.lib_im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsabex.android.msky.lib_im.entity.SessionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of SessionEntity to table SESSION_ENTITY, keyed by the session id. The
 * ordinals of Properties are the column positions of createTable and the bind index minus one.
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
        public final static Property UserIdList = new Property(9, String.class, "userIdList", false, "USER_ID_LIST");
        public final static Property GroupDate = new Property(10, String.class, "groupDate", false, "GROUP_DATE");
        public final static Property GroupType = new Property(11, int.class, "groupType", false, "GROUP_TYPE");
        public final static Property DisturbStatus = new Property(12, int.class, "disturbStatus", false, "DISTURB_STATUS");
        public final static Property LastContentUserId = new Property(13, String.class, "lastContentUserId", false, "LAST_CONTENT_USER_ID");
        public final static Property LastContent = new Property(14, String.class, "lastContent", false, "LAST_CONTENT");
    }

    public SessionEntityDao(DaoConfig config) {
        super(config);
    }

    public SessionEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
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
                "\"MENTION_MSG_ID\" TEXT," +
                "\"USER_ID_LIST\" TEXT," +
                "\"GROUP_DATE\" TEXT," +
                "\"GROUP_TYPE\" INTEGER NOT NULL ," +
                "\"DISTURB_STATUS\" INTEGER NOT NULL ," +
                "\"LAST_CONTENT_USER_ID\" TEXT," +
                "\"LAST_CONTENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SESSION_ENTITY\"");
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
        bindString(stmt, 10, entity.getUserIdList());
        bindString(stmt, 11, entity.getGroupDate());
        stmt.bindLong(12, entity.getGroupType());
        stmt.bindLong(13, entity.getDisturbStatus());
        bindString(stmt, 14, entity.getLastContentUserId());
        bindString(stmt, 15, entity.getLastContent());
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
        bindString(stmt, 10, entity.getUserIdList());
        bindString(stmt, 11, entity.getGroupDate());
        stmt.bindLong(12, entity.getGroupType());
        stmt.bindLong(13, entity.getDisturbStatus());
        bindString(stmt, 14, entity.getLastContentUserId());
        bindString(stmt, 15, entity.getLastContent());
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

    private static String readString(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return readString(cursor, offset);
    }

    @Override
    public SessionEntity readEntity(Cursor cursor, int offset) {
        SessionEntity entity = new SessionEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SessionEntity entity, int offset) {
        entity.setSessionId(readString(cursor, offset));
        entity.setUserId(readString(cursor, offset + 1));
        entity.setShowDialog(cursor.getShort(offset + 2) != 0);
        entity.setLastTimestamp(cursor.getLong(offset + 3));
        entity.setNickName(readString(cursor, offset + 4));
        entity.setHeadImgUrl(readString(cursor, offset + 5));
        entity.setLastMsgContent(readString(cursor, offset + 6));
        entity.setUnreadNum(cursor.getInt(offset + 7));
        entity.setMentionMsgId(readString(cursor, offset + 8));
        entity.setUserIdList(readString(cursor, offset + 9));
        entity.setGroupDate(readString(cursor, offset + 10));
        entity.setGroupType(cursor.getInt(offset + 11));
        entity.setDisturbStatus(cursor.getInt(offset + 12));
        entity.setLastContentUserId(readString(cursor, offset + 13));
        entity.setLastContent(readString(cursor, offset + 14));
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

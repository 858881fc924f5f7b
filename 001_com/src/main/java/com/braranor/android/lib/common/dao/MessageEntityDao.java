package com.braranor.android.lib.common.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braranor.android.lib.common.entity.chat.MessageEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of the chat storage's MessageEntity to table MESSAGE_ENTITY, keyed by the row
 * id (pk). The ordinals of Properties are the column positions of createTable and the bind index
 * minus one; readEntity builds the entity with its column constructor in the same order.
 */
public class MessageEntityDao extends AbstractDao<MessageEntity, Long> {

    public static final String TABLENAME = "MESSAGE_ENTITY";

    public static class Properties {
        public final static Property Pk = new Property(0, Long.class, "pk", true, "_id");
        public final static Property RequestId = new Property(1, String.class, "requestId", false, "REQUEST_ID");
        public final static Property MessageId = new Property(2, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property SessionId = new Property(3, String.class, "sessionId", false, "SESSION_ID");
        public final static Property FromUserId = new Property(4, String.class, "fromUserId", false, "FROM_USER_ID");
        public final static Property MessageStr = new Property(5, String.class, "messageStr", false, "MESSAGE_STR");
        public final static Property MessageType = new Property(6, int.class, "messageType", false, "MESSAGE_TYPE");
        public final static Property SendStatusType = new Property(7, int.class, "sendStatusType", false, "SEND_STATUS_TYPE");
        public final static Property Timestamp = new Property(8, long.class, "timestamp", false, "TIMESTAMP");
        public final static Property PhotoWidth = new Property(9, float.class, "photoWidth", false, "PHOTO_WIDTH");
        public final static Property PhotoHeight = new Property(10, float.class, "photoHeight", false, "PHOTO_HEIGHT");
        public final static Property MediaFilePath = new Property(11, String.class, "mediaFilePath", false, "MEDIA_FILE_PATH");
    }

    public MessageEntityDao(DaoConfig config) {
        super(config);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"REQUEST_ID\" TEXT," +
                "\"MESSAGE_ID\" TEXT," +
                "\"SESSION_ID\" TEXT," +
                "\"FROM_USER_ID\" TEXT," +
                "\"MESSAGE_STR\" TEXT," +
                "\"MESSAGE_TYPE\" INTEGER NOT NULL ," +
                "\"SEND_STATUS_TYPE\" INTEGER NOT NULL ," +
                "\"TIMESTAMP\" INTEGER NOT NULL ," +
                "\"PHOTO_WIDTH\" REAL NOT NULL ," +
                "\"PHOTO_HEIGHT\" REAL NOT NULL ," +
                "\"MEDIA_FILE_PATH\" TEXT);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MessageEntity entity) {
        stmt.clearBindings();
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
        bindString(stmt, 2, entity.getRequestId());
        bindString(stmt, 3, entity.getMessageId());
        bindString(stmt, 4, entity.getSessionId());
        bindString(stmt, 5, entity.getFromUserId());
        bindString(stmt, 6, entity.getMessageStr());
        stmt.bindLong(7, entity.getMessageType());
        stmt.bindLong(8, entity.getSendStatusType());
        stmt.bindLong(9, entity.getTimestamp());
        stmt.bindDouble(10, entity.getPhotoWidth());
        stmt.bindDouble(11, entity.getPhotoHeight());
        bindString(stmt, 12, entity.getMediaFilePath());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MessageEntity entity) {
        stmt.clearBindings();
        Long pk = entity.getPk();
        if (pk != null) {
            stmt.bindLong(1, pk);
        }
        bindString(stmt, 2, entity.getRequestId());
        bindString(stmt, 3, entity.getMessageId());
        bindString(stmt, 4, entity.getSessionId());
        bindString(stmt, 5, entity.getFromUserId());
        bindString(stmt, 6, entity.getMessageStr());
        stmt.bindLong(7, entity.getMessageType());
        stmt.bindLong(8, entity.getSendStatusType());
        stmt.bindLong(9, entity.getTimestamp());
        stmt.bindDouble(10, entity.getPhotoWidth());
        stmt.bindDouble(11, entity.getPhotoHeight());
        bindString(stmt, 12, entity.getMediaFilePath());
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
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MessageEntity readEntity(Cursor cursor, int offset) {
        return new MessageEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.getInt(offset + 6),
                cursor.getInt(offset + 7),
                cursor.getLong(offset + 8),
                cursor.getFloat(offset + 9),
                cursor.getFloat(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    public void readEntity(Cursor cursor, MessageEntity entity, int offset) {
        entity.setPk(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setRequestId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMessageId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSessionId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFromUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMessageStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMessageType(cursor.getInt(offset + 6));
        entity.setSendStatusType(cursor.getInt(offset + 7));
        entity.setTimestamp(cursor.getLong(offset + 8));
        entity.setPhotoWidth(cursor.getFloat(offset + 9));
        entity.setPhotoHeight(cursor.getFloat(offset + 10));
        entity.setMediaFilePath(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final Long updateKeyAfterInsert(MessageEntity entity, long rowId) {
        entity.setPk(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageEntity entity) {
        return entity != null ? entity.getPk() : null;
    }

    @Override
    public boolean hasKey(MessageEntity entity) {
        return entity.getPk() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

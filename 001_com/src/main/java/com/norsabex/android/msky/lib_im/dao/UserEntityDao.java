package com.norsabex.android.msky.lib_im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norsabex.android.msky.lib_im.entity.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO mapping of the chat UserEntity to table USER_ENTITY, keyed by the user id. The
 * ordinals of Properties are the column positions of createTable and the bind index minus one.
 */
public class UserEntityDao extends AbstractDao<UserEntity, String> {

    public static final String TABLENAME = "USER_ENTITY";

    public static class Properties {
        public final static Property userId = new Property(0, String.class, "userId", true, "USER_ID");
        public final static Property nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property flightNo = new Property(3, String.class, "flightNo", false, "FLIGHT_NO");
    }

    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" +
                "\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"NICKNAME\" TEXT," +
                "\"AVATAR\" TEXT," +
                "\"FLIGHT_NO\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        stmt.clearBindings();
        String[] values = {entity.getUserId(), entity.getNickname(), entity.getAvatar(), entity.getFlightNo()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        stmt.clearBindings();
        String[] values = {entity.getUserId(), entity.getNickname(), entity.getAvatar(), entity.getFlightNo()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 1, values[i]);
            }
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
    public UserEntity readEntity(Cursor cursor, int offset) {
        return new UserEntity(readString(cursor, offset), readString(cursor, offset + 1),
                readString(cursor, offset + 2), readString(cursor, offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        entity.setUserId(readString(cursor, offset));
        entity.setNickname(readString(cursor, offset + 1));
        entity.setAvatar(readString(cursor, offset + 2));
        entity.setFlightNo(readString(cursor, offset + 3));
    }

    @Override
    protected final String updateKeyAfterInsert(UserEntity entity, long rowId) {
        return entity.getUserId();
    }

    @Override
    public String getKey(UserEntity entity) {
        return entity != null ? entity.getUserId() : null;
    }

    @Override
    public boolean hasKey(UserEntity entity) {
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

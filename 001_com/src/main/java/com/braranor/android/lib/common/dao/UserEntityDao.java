/*
 * Maps UserEntity objects to the USER_ENTITY SQLite table through greenDAO's AbstractDao, with
 * four nullable text columns keyed by the string userId. Writes go from bindValues to bindEntity,
 * which puts each field into a 1-based statement slot. Reads go from readEntity to createEntity or
 * fillEntity, which take each column from a 0-based cursor position counted from offset.
 * Properties, createTable, the binders and the readers all share the column order 0 userId, 1
 * nickname, 2 avatar, 3 flightNo, so any change to it must be made in all of them.
 */
package com.braranor.android.lib.common.dao;

import com.norsabex.android.msky.lib_im.dao.DaoSession;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.braranor.android.lib.common.entity.chat.UserEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserEntityDao extends AbstractDao {

	public static final String TABLENAME = "USER_ENTITY";

	/** Properties of entity UserEntity.<br/>
	 * Can be used for QueryBuilder and for referencing column names.*/
	public static class Properties {
		/**
		 * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
		 * The ordinal must equal the column's position in createTable and in the cursor reads, and
		 * only userId is flagged as the key.
		 */
		public final static Property userIdProperty = new Property(0, String.class, "userId", true, "USER_ID");
		public final static Property nicknameProperty = new Property(1, String.class, "nickname", false, "NICKNAME");
		public final static Property avatarProperty = new Property(2, String.class, "avatar", false, "AVATAR");
		public final static Property flightNoProperty = new Property(3, String.class, "flightNo", false, "FLIGHT_NO");
	}


	public UserEntityDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "USER_ENTITY"
		// (...), so calling it when the table already exists does nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
				"\"USER_ID\" TEXT PRIMARY KEY NOT NULL ," + 	// 0: userId
				"\"NICKNAME\" TEXT," + 							// 1: nickname
				"\"AVATAR\" TEXT," +                            // 2: avatar
				"\"FLIGHT_NO\" TEXT);"); 						// 3: flightNo
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
		db.execSQL(sql);
	}

	protected final void bindEntity(DatabaseStatement stmt, UserEntity entity) {
		// Clearing first matters because null fields are skipped below; without it, a skipped slot
		// would keep whatever value an earlier bind left on the same statement instead of becoming
		// NULL.
		stmt.clearBindings();

		String userId = entity.getUserId();
		if (userId != null) {
			// Slot numbers start at 1, one above the cursor positions used when reading, so userId
			// is slot 1 here and column offset + 0 in the readers.
			stmt.bindString(1, userId);
		}

		String nickname = entity.getNickname();
		if (nickname != null) {
			stmt.bindString(2, nickname);
		}

		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(3, avatar);
		}

		String flightNo = entity.getFlightNo();
		if (flightNo != null) {
			stmt.bindString(4, flightNo);
		}
	}

	/**
	 * Mirrors the DatabaseStatement version for the platform SQLiteStatement, and the two must
	 * bind the same slots.
	 */
	protected final void bindEntity(SQLiteStatement stmt, UserEntity entity) {
		stmt.clearBindings();

		String userId = entity.getUserId();
		if (userId != null) {
			stmt.bindString(1, userId);
		}

		String nickname = entity.getNickname();
		if (nickname != null) {
			stmt.bindString(2, nickname);
		}

		String avatar = entity.getAvatar();
		if (avatar != null) {
			stmt.bindString(3, avatar);
		}

		String flightNo = entity.getFlightNo();
		if (flightNo != null) {
			stmt.bindString(4, flightNo);
		}
	}

	/** @inheritdoc */
	@Override
	public Object readKey(Cursor cursor, int offset) {
		return readUserId(cursor, offset);
	}

	public String readUserId(Cursor cursor, int offset) {
		// A NULL column gives null; with offset 0, userId is read from column 0.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	public String getUserIdKey(UserEntity entity) {
		return entity != null ? entity.getUserId() : null;
	}

	public UserEntity createEntity(Cursor cursor, int offset) {
		UserEntity entity = new UserEntity( //
				cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // 0: userId
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // 1: nickname
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // 2: avatar
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3)  // 3: flightNo
		);
		return entity;
	}

	/**
	 * Overwrites all four fields of the given entity in place, userId included, rather than
	 * creating a new object as createEntity does.
	 */
	public void fillEntity(Cursor cursor, UserEntity entity, int offset) {
		entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
		entity.setNickname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setFlightNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, Object entity, int offset) {
		fillEntity(cursor, (UserEntity) entity, offset);
	}

	/** @inheritdoc */
	@Override
	protected Object updateKeyAfterInsert(Object entity, long rowId) {
		return keyAfterInsert((UserEntity) entity, rowId);
	}

	/**
	 * The rowId is ignored because the key is the text userId set before the insert, not the
	 * SQLite row number.
	 */
	protected final String keyAfterInsert(UserEntity entity, long rowId) {
		return entity.getUserId();
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	/**
	 * An entity whose userId is null counts as having no key.
	 */
	public boolean hasUserId(UserEntity entity) {
		return entity.getUserId() != null;
	}

	/** @inheritdoc */
	@Override
	public Object readEntity(Cursor cursor, int offset) {
		return createEntity(cursor, offset);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, Object value) {
		// Every override here casts its Object argument to UserEntity, so passing any other type
		// throws ClassCastException.
		bindEntity(stmt, (UserEntity)value);
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(DatabaseStatement stmt, Object value) {
		bindEntity(stmt, (UserEntity)value);
	}

	/** @inheritdoc */
	@Override
	public Object getKey(Object value) {
		return getUserIdKey((UserEntity) value);
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(Object obj) {
		return hasUserId((UserEntity) obj);
	}

}

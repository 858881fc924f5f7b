/*
 * Keeps the logged-in user's record in the mskyuserinfo table and marks which row is active
 * through the is_active flag. insertOrUpdate picks insert or update by looking up the nickname in
 * the username column. Both paths first clear every row's flag through updateAllStatus, then write
 * the row with is_active '1' and a serialized blob, so the row just written is the one flagged
 * active. getActiveSid and getActive read back the flagged row, and logout clears all flags before
 * delegating to UmeDbHelper.logout. Every method is static and shares one database handle taken
 * from UmeDbHelper when the class loads.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Bundle;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.UmeDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class SqliteUserInfoAdapter {

    /**
     * Fetched once when the class loads; every statement compiled in this class runs on this
     * handle.
     */
    private static SQLiteDatabase sqliteDb = UmeDbHelper.getDb();

    private SqliteUserInfoAdapter() {
    }

    public static String getActiveSid() {
        // A null result is turned into an empty string, so callers can test emptiness without a
        // null check.
        String sid = UmeDbHelper.selectString("select sid from mskyuserinfo where is_active = '1'", null);
        return sid == null ? "" : sid;
    }

    public static Bundle getActive() {
        Cursor c = null;
        Bundle b = new Bundle();
        try {
            c = UmeDbHelper.select("select logintime, cont_data from mskyuserinfo where is_active = '1'", null);
            // Only the first active row is read; with none the Bundle is returned without the
            // ptimestamp and cont_data keys, never null.
            if (c != null && c.moveToNext()) {
                b.putLong("ptimestamp", c.getLong(0));
                b.putByteArray("cont_data", c.getBlob(1));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return b;
    }

    public static void logout() {
        updateAllStatus();
        UmeDbHelper.logout();
    }

    public static void insertOrUpdate(UserInfo pUserInfo) {
        // Rows are keyed by the nickname stored as username: a nickname already in the table is
        // rewritten in place, otherwise a new row is added.
        if (isExist(pUserInfo.getPnickname())) {
            update(pUserInfo);
        } else {
            insert(pUserInfo);
        }
    }

    private static boolean isExist(String pUsername) {
        // String.valueOf turns a null nickname into the text "null", so that literal is what gets
        // looked up.
        int count = UmeDbHelper.selectInt("select count(*) from mskyuserinfo where username = ?",
                new String[]{String.valueOf(pUsername)});
        if (count > 0) {
            return true;
        } else {
            return false;
        }
    }

    private static void insert(UserInfo pUserInfo) {
        SQLiteStatement insertstmt = null;
        ByteArrayOutputStream obj = null;
        ObjectOutputStream oos = null;
        try {
            // Clearing all flags first leaves the row bound below with '1' as the active one; a
            // failed reset is only logged and the insert still runs.
            updateAllStatus();

            obj = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(obj);
            // The blob holds the serialized global UmeSystem.userInfo, while the other columns
            // come from the pUserInfo argument.
            oos.writeObject(UmeSystem.userInfo);

            insertstmt = sqliteDb
                    .compileStatement("insert into mskyuserinfo(username, logintime, cont_data, sid, is_active, uid) "
                            + " values (?,?,?,?,?,?)");
            insertstmt.bindString(1, pUserInfo.getPnickname());
            insertstmt.bindLong(2, pUserInfo.getTimestamp());
            insertstmt.bindBlob(3, obj.toByteArray());
            insertstmt.bindString(4, pUserInfo.getPuuid());
            insertstmt.bindString(5, "1");
            insertstmt.bindLong(6, pUserInfo.getId());

            // Serialization or SQL failures are logged and swallowed, so the caller gets no signal
            // whether the row was written.
            insertstmt.execute();
        } catch (IOException e) {
            SystemLog.error("insert mskyuserinfo", e);
        } catch (SQLException e) {
            SystemLog.error("insert mskyuserinfo", e);
        } finally {
            // The object stream is closed before the byte stream it wraps; the statement is closed
            // outside this try so an IOException here cannot skip it.
            try {
                if (oos != null) {
                    oos.close();
                }
                if (obj != null) {
                    obj.close();
                }
            } catch (IOException e) {
                SystemLog.error("insert mskyuserinfo", e);
            }
            if (insertstmt != null) {
                insertstmt.close();
            }
        }
    }

    private static void update(UserInfo pUserInfo) {
        SQLiteStatement updatestmt = null;
        ByteArrayOutputStream obj = null;
        ObjectOutputStream oos = null;
        try {
            updateAllStatus();
            obj = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(obj);
            oos.writeObject(UmeSystem.userInfo);

            // The nickname is bound both as the new username and as the match key, so the row
            // keeps its username.
            updatestmt = sqliteDb
                    .compileStatement("update mskyuserinfo set username=? "
                            + ",logintime=?, cont_data=?, sid=?, is_active=?, uid=? where username=?");
            updatestmt.bindString(1, pUserInfo.getPnickname());
            updatestmt.bindLong(2, pUserInfo.getTimestamp());
            updatestmt.bindBlob(3, obj.toByteArray());
            updatestmt.bindString(4, pUserInfo.getPuuid());
            updatestmt.bindString(5, "1");
            updatestmt.bindLong(6, pUserInfo.getId());
            updatestmt.bindString(7, pUserInfo.getPnickname());

            updatestmt.execute();
        } catch (IOException e) {
            SystemLog.error("update mskyuserinfo", e);
        } catch (SQLException e) {
            SystemLog.error("update mskyuserinfo", e);
            // Unlike insert, an SQL failure here is also sent through SystemLog.upload.
            SystemLog.upload(UmeSystem.getApp(), UmeDbHelper.UPLOAD_TAG, e);

        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
                if (obj != null) {
                    obj.close();
                }
            } catch (IOException e) {
                SystemLog.error("update mskyuserinfo", e);
                SystemLog.upload(UmeSystem.getApp(), UmeDbHelper.UPLOAD_TAG, e);
            }
            if (updatestmt != null) {
                updatestmt.close();
            }
        }
    }

    private static void updateAllStatus() {
        SQLiteStatement reset = null;
        try {
            // No WHERE clause, so every row is set to '0'; any exception is logged and swallowed
            // so callers still proceed.
            reset = sqliteDb.compileStatement("update mskyuserinfo set is_active=?");
            reset.bindString(1, "0");
            reset.execute();
        } catch (Exception e) {
            SystemLog.error("mskyuserinfo", e.toString());
        } finally {
            if (reset != null) {
                reset.close();
            }
        }
    }

}

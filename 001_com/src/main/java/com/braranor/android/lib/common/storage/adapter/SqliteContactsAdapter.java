/*
 * Reads and writes the T_CONTACTS table of contacts. getAll loads each row that has a name or a
 * phone into a map keyed by name followed by phone. getAllContacts, insertContacts and
 * updateContact only forward to getAll, insert and update. Inserts bind nine columns and do not
 * set local_contact_id, while updates find rows by local_contact_id. An update either rewrites one
 * contact's status fields or sets is_update to 1 for a list of ids, and each write catches its
 * exceptions and only logs them.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.storage.bean.MyContactChild;

import java.util.HashMap;
import java.util.List;

/**
 * 联系人
 */
public class SqliteContactsAdapter {

    /**
     * Captured once at class load; each write compiles its statement on this handle, while getAll
     * reads through UmeDbHelper.select.
     */
    private static SQLiteDatabase sqliteDb = UmeDbHelper.getDb();

    private SqliteContactsAdapter() {

    }

    public static HashMap<String, MyContactChild> getAll() {
        Cursor cursor = null;
        HashMap<String, MyContactChild> allContacts = new HashMap<>();
        try {
            String qry = "select name, phone, used, flag, is_twitter_bind, is_user, client_id, id, is_update, local_contact_id from T_CONTACTS";
            cursor = UmeDbHelper.select(qry);
            while (cursor != null && cursor.moveToNext()) {
                MyContactChild child = new MyContactChild();
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                // Rows with neither name nor phone are skipped. If only one of the two is missing,
                // it becomes an empty string, so name "Li" with no phone gets key "Li" and no null
                // reaches the key or the bean.
                if (TextUtils.isEmpty(name) && TextUtils.isEmpty(phone)) continue;
                if (TextUtils.isEmpty(name)) name = "";
                if (TextUtils.isEmpty(phone)) phone = "";
                child.setName(name);
                child.setPhone(phone);
                // The used column counts as true only when it holds 1; any other value, including
                // 0, reads as false.
                if (cursor.getInt(2) == 1) {
                    child.setUsed(true);
                } else {
                    child.setUsed(false);
                }
                child.setFlag(cursor.getInt(3));
                child.setIsTwitterBind(cursor.getInt(4));
                child.setIsuser(cursor.getInt(5));
                child.setClientId(cursor.getString(6));
                child.setId(cursor.getString(7));
                child.setIsUpdate(cursor.getInt(8));
                child.setLocalContactId(cursor.getInt(9));
                // The key is plain concatenation, so name "Li" with phone "138" and name "Li1"
                // with phone "38" both give "Li138". When two rows share a key, the row read later
                // replaces the earlier one in the map.
                allContacts.put(name + phone, child);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return allContacts;
    }

    public static void insert(MyContactChild child) {
        try {
            String insertsql = "insert into T_CONTACTS(name, phone, used, flag, is_twitter_bind, is_user, client_id, id, is_update)  values (?,?,?,?,?,?,?,?,?)";
            SQLiteStatement statement = sqliteDb.compileStatement(insertsql);
            // bindString rejects null, so name, phone, client id and id must be non-null;
            // otherwise the exception is caught, logged, and nothing is inserted. A null child
            // does nothing.
            if (child != null) {
                statement.bindString(1, child.getName());
                statement.bindString(2, child.getPhone());
                if (child.isUsed()) {
                    statement.bindLong(3, 1);
                } else {
                    statement.bindLong(3, 0);
                }
                statement.bindLong(4, child.getFlag());
                statement.bindLong(5, child.getIsTwitterBind());
                statement.bindLong(6, child.getIsuser());
                statement.bindString(7, child.getClientId());
                statement.bindString(8, child.getId());
                statement.bindLong(9, child.getIsUpdate());
                statement.execute();
                statement.close();
            }
        } catch (Exception e) {
            SystemLog.error("insert T_CONTACTS", e.toString());
        }
    }

    /**
     * 获取所有联系人列表
     *
     * @return
     */
    public static HashMap<String, MyContactChild> getAllContacts() {
        return getAll();
    }

    public static void insertContacts(HashMap<String, MyContactChild> sccontactvlist) {
        insert(sccontactvlist);
    }

    public static void insertContacts(MyContactChild contact) {
        insert(contact);
    }

    public static void updateContact(MyContactChild child) {
        update(child);
    }

    public static void updateContact(List<Integer> ids) {
        update(ids);
    }

    public static void insert(HashMap<String, MyContactChild> sccontactvlist) {
        try {
            sqliteDb.beginTransaction();
            try {
                String insertsql = "insert into T_CONTACTS(name, phone, used, flag, is_twitter_bind, is_user, client_id, id, is_update)  values (?,?,?,?,?,?,?,?,?)";
                SQLiteStatement statement = sqliteDb.compileStatement(insertsql);
                // All rows share one compiled statement. Bindings persist between executes, and
                // every one of the nine parameters is rebound for each child before execute.
                for (String key : sccontactvlist.keySet()) {
                    MyContactChild child = sccontactvlist.get(key);
                    if (child != null) {
                        statement.bindString(1, child.getName());
                        statement.bindString(2, child.getPhone());
                        if (child.isUsed()) {
                            statement.bindLong(3, 1);
                        } else {
                            statement.bindLong(3, 0);
                        }
                        statement.bindLong(4, child.getFlag());
                        statement.bindLong(5, child.getIsTwitterBind());
                        statement.bindLong(6, child.getIsuser());
                        statement.bindString(7, child.getClientId());
                        statement.bindString(8, child.getId());
                        statement.bindLong(9, child.getIsUpdate());
                        statement.execute();
                    }
                }
                // Reached only after every row has executed. If any bind or execute throws, this
                // call is skipped and endTransaction rolls back every row of the map, so the batch
                // is stored entirely or not at all.
                sqliteDb.setTransactionSuccessful();
            } finally {
                // 出错时也要结束事务，避免数据库一直处于事务中
                sqliteDb.endTransaction();
            }
        } catch (Exception e) {
            SystemLog.error("insert T_CONTACTS", e.toString());
        }

    }

    public static void update(MyContactChild child) {
        try {
            if (child != null) {
                // Only status columns change; name and phone stay as they are. The row is chosen
                // by local_contact_id, which getAll reads but insert never sets.
                String sql = "update T_CONTACTS set used=?, flag=?, is_twitter_bind=?, is_user=?, client_id=?, id=?, is_update=? where local_contact_id=?";
                SQLiteStatement statement = sqliteDb.compileStatement(sql);
                if (child.isUsed()) {
                    statement.bindLong(1, 1);
                } else {
                    statement.bindLong(1, 0);
                }
                statement.bindLong(2, child.getFlag());
                statement.bindLong(3, child.getIsTwitterBind());
                statement.bindLong(4, child.getIsuser());
                statement.bindString(5, child.getClientId());
                statement.bindString(6, child.getId());
                statement.bindLong(7, child.getIsUpdate());
                statement.bindLong(8, child.getLocalContactId());
                statement.execute();
                statement.close();
            }
        } catch (Exception e) {
            SystemLog.error("update T_CONTACTS", e.toString());
        }
    }

    public static void update(List<Integer> ids) {
        try {
            if (ids != null) {
                // The always-false 1>2 seeds the condition so each id can be appended with a
                // leading " or ". For ids [3, 7] the statement ends "where 1>2 or
                // local_contact_id=3 or local_contact_id=7". Each id is an int, so only digits and
                // a sign enter the text.
                String sql = "update T_CONTACTS set is_update=1 where 1>2";
                // An empty list runs no statement, and neither does a null list.
                if (ids.size() > 0) {
                    for (Integer local_contact_id : ids) {
                        sql += " or local_contact_id=" + local_contact_id.intValue();
                    }
                    SQLiteStatement statement = sqliteDb.compileStatement(sql);
                    statement.execute();
                    statement.close();
                }
            }
        } catch (Exception e) {
            SystemLog.error("update T_CONTACTS", e.toString());
        }
    }


}

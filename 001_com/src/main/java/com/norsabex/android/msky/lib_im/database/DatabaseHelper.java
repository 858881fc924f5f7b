/*
 * Serves as the greenDAO open helper for the message, session and user tables. On a schema upgrade
 * it hands the work to MigrationHelper, giving it callbacks that create and drop every DaoMaster
 * table.
 */
package com.norsabex.android.msky.lib_im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.norsabex.android.msky.lib_im.dao.DaoMaster;
import com.norsabex.android.msky.lib_im.dao.MessageEntityDao;
import com.norsabex.android.msky.lib_im.dao.SessionEntityDao;
import com.norsabex.android.msky.lib_im.dao.UserEntityDao;

import org.greenrobot.greendao.database.Database;

public class DatabaseHelper extends DaoMaster.OpenHelper{
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory){
        super(context, name, factory);
    }

    /**
     * oldVersion and newVersion are not looked at, so the same migration runs for any pair of
     * versions.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion){
        // The anonymous callback lets MigrationHelper drop and recreate tables through DaoMaster's
        // static methods, passing along the ifExists and ifNotExists flags it chooses.
        MigrationHelper.migrate(db, new MigrationHelper.MigrationCallback(){
            @Override
            public void createAllTables(Database db, boolean ifNotExists){
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void dropAllTables(Database db, boolean ifExists){
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, MessageEntityDao.class, SessionEntityDao.class,UserEntityDao.class);
    }
}

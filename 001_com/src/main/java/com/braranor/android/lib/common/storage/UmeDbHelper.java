/*
 * Keeps one SQLite database for the app, seeded by copying a bundled raw resource into the
 * database path and opened through a static helper. init must run first: it stores the Context
 * that the private constructor reads, builds the single helper and opens the writable database.
 * The static query and update methods go through getDb, turn SQLExceptions into reports via error,
 * and return fallback values (-1, null, false) instead of throwing. onUpgrade applies schema steps
 * to older copies, and error may force a fresh copy of the bundled file when the database holds
 * only one table.
 */
package com.braranor.android.lib.common.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.braranor.android.lib.common.R;
import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class UmeDbHelper extends SQLiteOpenHelper {

    /**
     * Schema version passed to SQLiteOpenHelper; each oldVersion check in upgrade is tied to this
     * number, so a new step needs both a raise here and a new block there.
     */
    private   final static int VERSION=8;

    private static Context context;
    private static SQLiteDatabase db;
    private static UmeDbHelper helper;
    /**
     * Preference key under which the constructor records DB_NAME after seeding, so a renamed
     * database file triggers clearTripListData once.
     */
    private static String DATABASE_VERSION = "DATABASE_VERSION";
    /**
     * Set on the first error report and never reset, so after that the table listing in error
     * happens only while SystemLog is enabled.
     */
    private static boolean uploadTableName = false;

    private static String DB_NAME = "ume1.db";//所产生的数据库名称
    private int dbResourceId;

    public  static String UPLOAD_TAG="UmeDbHelperException";



    private static void openDb() {
        try {
            db = helper.getWritableDatabase();
        } catch (Exception e) {
            error("getWritableDatabase", e);
        }
    }

    /**
     * Reopens when the cached handle is null or closed; since openDb only reports failures,
     * callers can still get null back, for example when init was never called and helper is null.
     */
    public static synchronized SQLiteDatabase getDb() {
        if (db == null||!db.isOpen()) {
            openDb();
        }
        return db;
    }

    /**
     * Empties cached trip and service-list preference values; the constructor calls it when the
     * stored database name differs from DB_NAME, so those values are not kept across a database
     * switch.
     */
    public static void clearTripListData() {
        SystemLog.debug("SKY", "-----------------> clearTripListData");
        PreferenceData.putMQCString("maxModifyTimeStamp", "");
        PreferenceData.putMQCString("latestFlightTimeStamp", "");
        PreferenceData.putMQCString("TotalFlyCount", "");
        PreferenceData.putMQCString("TotalFlyTime", "");
        PreferenceData.putMQCString("TotalMileage", "");

        PreferenceData.putMQCString("servicelist_login", "");
        PreferenceData.putMQCString("servicelist_not_login", "");
    }

    /**
     * The report text is UPLOAD_TAG, a dot and the given label, e.g.
     * "UmeDbHelperException.logout", with table names appended when listed.
     */
    private static void error(String er, Exception e) {
        SystemLog.error("UmeDbHelper", new Exception(er, e));
        StringBuilder sb = new StringBuilder();
        sb.append(UPLOAD_TAG);
        sb.append(".");
        sb.append(er);

        // Append the list of existing tables; a database with a single table is restored from the bundled copy
        if (uploadTableName == false||SystemLog.getEnabled()) {
            uploadTableName = true;
            Cursor cursor = null;
            try {
                sb.append("-->");
                cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (cursor.isAfterLast() == false) {
                            sb.append(cursor.getString(0));
                            sb.append(",");
                            cursor.moveToNext();
                        }
                        // Runs only after at least one row was read, so the forced copy happens
                        // when sqlite_master lists exactly one table, replacing the file on disk
                        // with the bundled one.
                        if(cursor.getCount()==1){
                            helper.copyDatabase(true);
                        }
                    }
                }
            } catch (Exception e1) {
                SystemLog.e(e1);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        SystemLog.d("UmeDbHelper", sb.toString());

        // The upload happens only when UmeSystem.isPaid holds for the app; otherwise the report
        // stays in the local debug log.
        if(UmeSystem.isPaid(UmeSystem.getApp())){
            SystemLog.upload(context,sb.toString(), e);
        }
    }

    /**
     * Uses the cached db field directly rather than getDb, so it depends on init having opened the
     * database.
     */
    public static boolean logout() {
        boolean res = true;
        try {
            db.execSQL("delete from UME_ACTIVITY");
        } catch (SQLException e) {
            error("logout", e);
            res = false;
        }
        return res;
    }

    private static Cursor rawQuery(String sql) {
        return rawQuery(sql, null);
    }

    /**
     * Reports the SQL and its arguments on failure and returns null, which is why every caller
     * below checks for a null cursor.
     */
    private static Cursor rawQuery(String sql, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = getDb().rawQuery(sql, selectionArgs);
        } catch (SQLException e) {
            error("rawQuery:" + sql + "--" + Arrays.toString(selectionArgs), e);
        }
        return cursor;
    }

    public static void execSQL(String sql, Object[] values) {
        try {
            getDb().execSQL(sql, values);
        } catch (SQLException e) {
            error("execSQL:" + sql, e);
        }

    }

    /**
     * Reads column 0 of the first row as an int; with no cursor or no rows it returns -1, which
     * cannot be told apart from a stored value of -1.
     */
    public static int selectInt(String sql, String[] selectionArgs) {
        int result = -1;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor == null) {
                return result;
            }
            if (!cursor.moveToNext()) {
                return result;
            }
            result = cursor.getInt(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static long selectLong(String sql, String[] selectionArgs) {
        long result = -1;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor == null) {
                return result;
            }
            if (!cursor.moveToNext()) {
                return result;
            }
            result = cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Same flow as selectInt but returns null when there is no cursor or no row, so an empty
     * result differs from any stored number.
     */
    public static Integer selectInteger(String sql, String[] selectionArgs) {
        Integer result = null;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor == null) {
                return result;
            }
            if (!cursor.moveToNext()) {
                return result;
            }
            result = new Integer(cursor.getInt(0));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * True as soon as moveToNext finds a first row, e.g. a query matching 3 rows returns true and
     * one matching none returns false; the getCount check adds no further case.
     */
    public static boolean exist(String sql, String[] selectionArgs) {
        boolean result = false;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor == null) {
                return result;
            }
            if (!cursor.moveToNext()) {
                return result;
            }
            if (cursor.getCount() > 0) {
                result = true;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Returns null both for an empty result and for a row whose first column is SQL NULL.
     */
    public static String selectString(String sql, String[] selectionArgs) {
        String result = null;
        Cursor cursor = null;
        try {
            cursor = rawQuery(sql, selectionArgs);
            if (cursor == null) {
                return result;
            }
            if (!cursor.moveToNext()) {
                return result;
            }
            result = cursor.getString(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * Hands back an open cursor that the caller must close; it is null when the query failed.
     */
    public static Cursor select(String sql) {
        return rawQuery(sql);
    }

    public static Cursor select(String sql, String[] selectionArgs) {
        return rawQuery(sql, selectionArgs);
    }

    /**
     * Unlike execSQL, reports success as a boolean: true when the statement ran, false after error
     * was called.
     */
    public static boolean update(String sql) {
        try {
            getDb().execSQL(sql);
            return true;
        } catch (SQLException e) {
            error("update:" + sql, e);
            return false;
        }
    }

    public static void init(Context context) {
        UmeDbHelper.context = context;
        helper = new UmeDbHelper();
        db = helper.getWritableDatabase();
    }

    /**
     * Reads the static context, so it must only run after init has stored it. The bundled file is
     * copied only when no database file exists yet; the name is recorded only when copying did not
     * throw.
     */
    private UmeDbHelper() {
        super(context, DB_NAME, null, VERSION);
        dbResourceId = R.raw.ume1;
        String db_version = PreferenceData.getMQCString(DATABASE_VERSION, "");
        if (!DB_NAME.equalsIgnoreCase(db_version)) {
            clearTripListData();
        }
        try {
            copyDatabase(false);
            PreferenceData.putMQCString(DATABASE_VERSION, DB_NAME);
        } catch (IOException e) {
            error("copyDatabase", e);
        }
    }

    /**
     * Left empty because the tables come from the bundled file the constructor copies in before
     * the first open.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }


    /**
     * Writes the raw resource over the database path in 2048-byte chunks when the file is missing
     * or isForce is set; otherwise it just opens and closes the resource. It returns true whenever
     * it does not throw.
     */
    private boolean copyDatabase(boolean isForce) throws IOException {
        File dbFile = context.getDatabasePath(DB_NAME);
        InputStream is = context.getResources().openRawResource(dbResourceId);
        FileOutputStream fos = null;
        try {
            if (dbFile.exists() == false || isForce) {
                dbFile.getParentFile().mkdirs();
                dbFile.createNewFile();
                fos = new FileOutputStream(dbFile);
                byte[] buffer = new byte[2048];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            }
        } finally {
            if (fos != null) {
                fos.close();
            }
            if (is != null) {
                is.close();
            }

        }
        return true;
    }

    /**
     * Steps are cumulative: each block runs when the old version is below its number, so an old
     * version of 4 runs the blocks for 5, 7 and 8, while 7 runs only the index step. A failed
     * block is reported and later blocks still run.
     */
    private static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 4) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS [BoardingCardTable] (\n" +
                        "  [tktNo] CHAR, \n" +
                        "  [coupon] CHAR, \n" +
                        "  [passengerName] CHAR, \n" +
                        "  [timeStamp] CHAR, \n" +
                        "  [s2cDataJsonStr] TEXT);"
                );
            } catch (Exception e) {
                error("createTable4", e);
            }
        }
        if (oldVersion < 5) {
            try {
                db.execSQL("CREATE TABLE [OfflineTrip] (\n" +
                        "  [tripId] integer PRIMARY KEY,\n" +
                        "  [offlineRoute] TEXT,\n" +
                        "  [flightNo] TEXT,\n" +
                        "  [std] TEXT" +
                        ");"
                );
            } catch (Exception e) {
                error("createTable5", e);
            }
            try {
                db.execSQL("CREATE TABLE [OfflineTripPicture] (\n" +
                        "  [id] INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT, \n" +
                        "  [tripId] integer,\n" +
                        "  [latitude] TEXT,\n" +
                        "  [longitude] TEXT,\n" +
                        "  [localPath] TEXT);"
                );
            } catch (Exception e) {
                error("createTable5", e);
            }
        }

        if (oldVersion < 7) {
            try {
                // Both columns share one try, so if the first ALTER fails the second is not
                // attempted.
                db.execSQL("ALTER TABLE OfflineTrip ADD COLUMN destAirportCode TEXT");
                db.execSQL("ALTER TABLE OfflineTrip ADD COLUMN deptAirportCode TEXT");
            } catch (Exception e) {
                error("createTable7", e);
            }
        }
        if (oldVersion < 8) {
            try {
                // Any exception in this step is dropped without a report, so the upgrade finishes
                // whether or not the indexes were created.
                db.execSQL("CREATE UNIQUE INDEX T_CITYCODE_INDEX on T_CITYCODE (C_CITYCODE)");
                db.execSQL("CREATE UNIQUE INDEX T_CODE_INDEX on T_AIRCORP (C_CODE)");
            } catch (Exception e) {
            }
        }



    }


}

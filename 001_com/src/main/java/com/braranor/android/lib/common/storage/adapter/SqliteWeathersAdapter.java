/*
 * Caches weather forecasts in the mskyweather table, one row per forecast entry, grouped by a
 * caller-supplied type. insertWeathers first deletes rows of that type whose weather_date is not
 * today's date, then inserts every entry of the response array. Each row is stamped with today's
 * yyyymmdd date and carries the entry serialized as a blob, plus its city code and three date
 * fields. insertWeather simply forwards to insertWeathers.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.braranor.android.lib.common.config.UmeSystem;
import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cWeather;
import com.braranor.android.lib.common.s2c.S2cWeatherSub;
import com.braranor.android.lib.common.storage.UmeDbHelper;
import com.braranor.android.lib.common.util.UmeDateTime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class SqliteWeathersAdapter {

    /**
     * Taken once when the class loads and shared by every insert.
     */
    private static SQLiteDatabase sqliteDb = UmeDbHelper.getDb();

    private SqliteWeathersAdapter() {
    }

    /**
     * 单独的插入一条记录
     *
     * @param weather
     * @param type    记录的类型
     */
    private static void insert(S2cWeatherSub weather, int type) {
        SQLiteStatement insertstmt = null;
        ByteArrayOutputStream obj = null;
        ObjectOutputStream oos = null;
        try {
            insertstmt = sqliteDb
                    .compileStatement("insert into mskyweather(weather_date, cont_data," +
                            "pcitycode,pdate1,pdate2,pdate3,type) " +
                            " values (?,?,?,?,?,?,?)");
            // Stamped with the current day, the same value delWeathers compares against to decide
            // which rows are stale.
            insertstmt.bindString(1, UmeDateTime.getDateYyyymmdd(System.currentTimeMillis()));


            // A null field is left unbound, and an unbound SQLite parameter is stored as NULL.
            if (weather.getPcitycode() != null) {
                insertstmt.bindString(3, weather.getPcitycode());
            }
            if (weather.getPdate1() != null) {
                insertstmt.bindString(4, weather.getPdate1());
            }
            if (weather.getPdate2() != null) {
                insertstmt.bindString(5, weather.getPdate2());
            }
            if (weather.getPdate3() != null) {
                insertstmt.bindString(6, weather.getPdate3());
            }
            insertstmt.bindLong(7,type);

            obj = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(obj);
            oos.writeObject(weather);
            // Binding order does not matter, so the blob for parameter 2 can be bound last, after
            // serialization succeeds.
            insertstmt.bindBlob(2, obj.toByteArray());

            insertstmt.execute();
        } catch (Exception e) {
            SystemLog.error("insert Weather", e);
            SystemLog.upload(UmeSystem.getApp(), UmeDbHelper.UPLOAD_TAG, e);
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    SystemLog.error("insert Weather", e);
                }
            }
            if (obj != null) {
                try {
                    obj.close();
                } catch (IOException e) {
                    SystemLog.error("insert Weather", e);
                }
            }
            if (insertstmt != null) {
                insertstmt.close();
            }
        }
    }

    public static boolean insertWeathers(S2cWeather weather,int type) {
        // Rows of this type dated today survive the delete, so a second call on the same day adds
        // its entries next to the first batch.
        delWeathers(type);
        S2cWeatherSub[] array = weather.getPweatherarray();
        for (S2cWeatherSub s2cWeatherSub : array) {
            insert(s2cWeatherSub, type);
        }
        // Always true, since per-entry failures are swallowed inside insert.
        return true;
    }

    private static void delWeathers(int type) {
        // The date string and the int type are concatenated into the SQL; e.g. type 2 removes
        // every type-2 row not dated today and leaves other types alone.
        UmeDbHelper.update("delete from mskyweather where weather_date<>'" + UmeDateTime.getDateYyyymmdd(System.currentTimeMillis())+"' and type="+type);
    }

    public static void insertWeather(S2cWeather weather,int type) {
        insertWeathers(weather,type);
    }

}

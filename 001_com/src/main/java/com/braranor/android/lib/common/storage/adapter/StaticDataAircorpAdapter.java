/*
 * Reads and maintains the airline table T_AIRCORP, plus one city-code lookup in T_CITYCODE. The
 * two picker queries return parallel name and code arrays headed by a 不限制 entry with an empty
 * code. update_aircorps applies a server change list inside one transaction, inserting, updating
 * or deleting each airline according to its isUse flag, then fills the caller's map with every
 * stored icon URL. saveAircorp runs only that map fill, on a background thread.
 * getAirCorpTimeStamp gives the largest stored C_MODIFYTIME.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cAirCorpSearchUpdateSubV2;
import com.braranor.android.lib.common.storage.UmeDbHelper;

import java.util.List;
import java.util.Map;

/**
 * 航空公司 （SqliteAdapter)
 */
public class StaticDataAircorpAdapter {

    /**
     * Taken once when the class loads; the transactions below begin and end on this handle.
     */
    private static SQLiteDatabase sqliteDb = UmeDbHelper.getDb();

    private StaticDataAircorpAdapter() {
    }

    /**
     * 获取航空公司筛选列表
     */
    public static Bundle getAirCorps() {
        Bundle b = new Bundle();

        Cursor airCorpCursor = UmeDbHelper.select("select C_CNAME,C_CODE from T_AIRCORP order by id ", null);

        // A null cursor yields a Bundle without the citycode and aircorp keys.
        if (airCorpCursor != null) {
            // One extra slot holds the 不限制 entry; e.g. 3 rows give arrays of length 4, slot 0 the
            // placeholder and rows in slots 1 to 3 in id order.
            String[] cities = new String[airCorpCursor.getCount() + 1];
            String[] citycodes = new String[airCorpCursor.getCount() + 1];
            citycodes[0] = "";
            cities[0] = "不限制";
            int i = 1;
            while (airCorpCursor.moveToNext()) {
                citycodes[i] = airCorpCursor.getString(1);
                cities[i] = airCorpCursor.getString(0);
                i++;
            }
            b.putStringArray("citycode", citycodes);
            b.putStringArray("aircorp", cities);
            airCorpCursor.close();
        }
        return b;
    }

    /**
     * 根据搜索条件查询航空公司
     */
    public static Bundle getSearchAirCorps(String search) {
        Bundle b = new Bundle();

        // String.valueOf turns a null search into the text "null"; the same value fills all three
        // placeholders.
        String arg = String.valueOf(search);
        // Each ? is wrapped in '%' so the term matches anywhere in the code, the Chinese name or
        // the English name.
        Cursor airCorpCursor = UmeDbHelper.select("select C_CNAME,C_CODE from T_AIRCORP where C_CODE like '%' || ? || "
                + "'%' OR C_CNAME like '%' || ? || '%' OR C_ENAME like '%' || ? || '%' order by id ",
                new String[]{arg, arg, arg});

        if (airCorpCursor != null) {
            String[] cities = new String[airCorpCursor.getCount() + 1];
            String[] citycodes = new String[airCorpCursor.getCount() + 1];
            citycodes[0] = "";
            cities[0] = "不限制";
            int i = 1;
            while (airCorpCursor.moveToNext()) {
                citycodes[i] = airCorpCursor.getString(1);
                cities[i] = airCorpCursor.getString(0);
                i++;
            }
            b.putStringArray("citycode", citycodes);
            b.putStringArray("aircorp", cities);
            airCorpCursor.close();
        }
        return b;
    }

    public static String getAirCorpNameByCode(String pCode) {
        String name = null;
        // A null or empty code skips the query and returns null.
        if (!TextUtils.isEmpty(pCode)) {
            name = UmeDbHelper.selectString("select C_CNAME from T_AIRCORP where C_CODE=? ", new String[]{pCode});
        }
        return name;
    }

    public static String getCityNameByCode(String pCode) {
        String name = null;
        if (!TextUtils.isEmpty(pCode)) {
            name = UmeDbHelper.selectString("select C_CNAME from T_AIRCORP where C_CODE=? ", new String[]{pCode});
        }
        return name;
    }

    /**
     * 通过城市名称查询城市三字码
     */
    public static String getCodeByCityName(String city) {
        String code = null;
        if (!TextUtils.isEmpty(city)) {
            // A null or empty name skips the query and returns null.
            code = UmeDbHelper.selectString("select C_CITYCODE from T_CITYCODE where C_CITYNAME=? ", new String[]{city});
        }
        return code;
    }

    public static String getAirportCodeByName(String airportName) {
        // No empty check here; a null name is looked up as the text "null".
        return UmeDbHelper.selectString("select C_CODE from T_AIRCORP where C_CNAME =?",
                new String[]{String.valueOf(airportName)});
    }


    public static boolean update_aircorps(List<S2cAirCorpSearchUpdateSubV2> list, Map<String, String> airCorpUrlMap) {

        boolean flag = false;

        try {
            // All changes share one transaction: an exception jumps past setTransactionSuccessful,
            // so endTransaction rolls back every row changed so far.
            sqliteDb.beginTransaction();

            int len = list.size();

            for (int i = 0; i < len; i++) {

                // isExist with isUse 1 updates, isExist with any other isUse deletes, a new code
                // with isUse 1 is inserted, and a new code with any other isUse is ignored.
                boolean isExist = isExistAircorp(list.get(i).getAirCode());
                int isUse = list.get(i).getIsUse();
                if (isExist) {
                    if (isUse == 1) {
                        update_aircorp(list.get(i));
                    } else {
                        delete_aircorp(list.get(i));

                    }
                } else {
                    if (isUse == 1) {
                        insert_aircorp(list.get(i));
                    }
                }
            }
            // Runs inside the transaction, so the map sees the rows just written.
            saveAirCorpIcon(airCorpUrlMap);
            flag = true;
            sqliteDb.setTransactionSuccessful();
        } catch (Exception e) {
            SystemLog.error("update aircorps", e.toString());
            flag = false;
        } finally {
            try {
                // endTransaction commits only when setTransactionSuccessful was reached; its own
                // failure is only logged.
                sqliteDb.endTransaction();
            } catch (Exception e) {
                SystemLog.e(e);
            }
        }

        return flag;
    }

    public static boolean saveAirCorpIcons(Map<String, String> map) {
        boolean flag = false;
        // Begun before the try, so a failure to begin propagates to the caller instead of being
        // logged.
        sqliteDb.beginTransaction();
        try {
            saveAirCorpIcon(map);
            flag = true;
            sqliteDb.setTransactionSuccessful();
        } catch (Exception e) {
            SystemLog.error("saveAirCorpIcons", e.toString());
            flag = true;
        } finally {
            try {
                sqliteDb.endTransaction();
            } catch (Exception e) {
                SystemLog.e(e);
            }
        }
        return flag;
    }

    private static void update_aircorp(S2cAirCorpSearchUpdateSubV2 updateInfo) {
        String sql = "UPDATE T_AIRCORP set C_CNAME=?,C_ENAME=?,C_MODIFYTIME=?,C_ICONURL=?,C_ISUSE=? WHERE " +
                "C_CODE=?";
        // Values follow the placeholder order, with the code last for the WHERE clause.
        UmeDbHelper.execSQL(sql, new Object[]{

                updateInfo.getAircorpName(),
                updateInfo.getAircorpENG(),
                updateInfo.getModifyTime(),
                updateInfo.getIconUrl(),
                updateInfo.getIsUse(),
                updateInfo.getAirCode()
        });
    }

    private static void insert_aircorp(S2cAirCorpSearchUpdateSubV2 updateInfo) {
        String sql = "INSERT INTO T_AIRCORP(C_CODE,C_CNAME,C_ENAME,C_MODIFYTIME,C_ICONURL,C_ISUSE) valu" +
                "es(?,?,?,?,?,?)";

        UmeDbHelper.execSQL(sql, new Object[]{
                updateInfo.getAirCode(),
                updateInfo.getAircorpName(),
                updateInfo.getAircorpENG(),
                updateInfo.getModifyTime(),
                updateInfo.getIconUrl(),
                updateInfo.getIsUse()
        });
    }

    private static void delete_aircorp(S2cAirCorpSearchUpdateSubV2 updateInfo) {
        String sql = "DELETE FROM T_AIRCORP WHERE C_CODE = ?";
        UmeDbHelper.execSQL(sql, new Object[]{updateInfo.getAirCode()});

    }

    private static boolean isExistAircorp(String code) {
        // String.valueOf turns a null code into the text "null" before the lookup.
        return UmeDbHelper.exist("select C_CODE from T_AIRCORP where C_CODE = ?", new String[]{String.valueOf(code)});
    }

    /**
     * 把数据库中各航空公司的图标地址放入 map
     *
     * @param airCorpUrlMap key：航空公司的code，value:航空公司的图标地址
     */
    public static Map<String, String> saveAirCorpIcon(Map<String, String> airCorpUrlMap) {

        // Reads every row, with no filter on C_ISUSE.
        Cursor cursor = UmeDbHelper.select("select C_CODE,C_ICONURL from T_AIRCORP");
        while (cursor != null && cursor.moveToNext()) {

            String airCorpCode = cursor.getString(cursor.getColumnIndex("C_CODE"));
            String airCorpIconUrl = cursor.getString(cursor.getColumnIndex("C_ICONURL"));
            // Empty URLs are skipped; an existing key for the same code is overwritten and keys
            // for other codes are kept.
            if (!TextUtils.isEmpty(airCorpIconUrl)) {
                airCorpUrlMap.put(airCorpCode, airCorpIconUrl);
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return airCorpUrlMap;
    }


    // -----------------------航空更新时-----------------

    /**
     * 获取航空公司C_MODIFYTIME最近修改的时间
     */
    public static Long getAirCorpTimeStamp() {
        String sql = "SELECT MAX(C_MODIFYTIME) FROM T_AIRCORP";
        return UmeDbHelper.selectLong(sql, null);
    }

    /**
     * Returns at once; the map is filled later on the new thread, so reading it right after this
     * call may find it not yet filled.
     */
    public static void saveAircorp(Context context, final Map<String, String> airCorpURL) {
        //启动一个子线程进行数据存储工作
        new Thread(new Runnable() {
            @Override
            public void run() {
                saveAirCorpIcons(airCorpURL);
            }
        }).start();
    }

}

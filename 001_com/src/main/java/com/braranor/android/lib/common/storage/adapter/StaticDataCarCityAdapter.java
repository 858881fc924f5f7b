package com.braranor.android.lib.common.storage.adapter;

import android.database.sqlite.SQLiteDatabase;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cCarCityUpdateSub;
import com.braranor.android.lib.common.storage.UmeDbHelper;

import java.util.List;

/**
 * 用车城市Adapter
 *
 */

public class StaticDataCarCityAdapter {
    /**
     * Taken once when the class is first loaded, and shared by every call below.
     */
    private static SQLiteDatabase sqliteDb = UmeDbHelper.getDb();

    private StaticDataCarCityAdapter() {
    }

    /**
     * Upserts each city inside one transaction, keyed on the city code. Any exception,
     * including a null list, is logged and the whole batch rolls back. The result is true whether
     * or not the batch was applied.
     */
    public static boolean update_carcitys(List<S2cCarCityUpdateSub> carcitys) {
        try {
            sqliteDb.beginTransaction();
            int count = carcitys.size();
            for (int i = 0; i < count; i++) {
                if (isExistcarcitys(carcitys.get(i))) {
                    update_carcitys(carcitys.get(i));
                } else {
                    insert_carcitys(carcitys.get(i));
                }
            }
            // Only reached when every row went through. endTransaction commits only if this call
            // was made first.
            sqliteDb.setTransactionSuccessful();
        } catch (Exception e) {
            SystemLog.error("update carcitys", e.toString());
        } finally {
            try {
                // Kept in finally so the transaction is closed after a failure as well.
                sqliteDb.endTransaction();
            } catch (Exception ex) {
                SystemLog.e(ex);
            }
        }
        return true;
    }

    private static void update_carcitys(S2cCarCityUpdateSub carcity) {
        // Matches on the city code alone, so a changed name updates the stored row.
        String sql = "UPDATE T_CAR_CITYLIST set C_CITYNAME=?," +
                "C_CITYSPELL=?," +
                "C_LAT=?," +
                "C_LNG=?," +
                "C_ISHOT=?," +
                "C_ENDOFPICKUP=?," +
                "C_STARTOFDROPOFF=?," +
                "C_STATUS=?," +
                "C_CREATETIME=?," +
                "C_UPDATETIME=? " +
                "WHERE C_CITYCODE=?";
        // Order must follow the placeholders: the ten SET values, then the code for the WHERE
        // clause.
        Object[] sqlparams = {carcity.getCityName(), carcity.getCitySpell(),
                carcity.getLat(), carcity.getLng(), carcity.getIsHot(),
                carcity.getEndOfPickup(), carcity.getStartOfDropoff(),
                carcity.getStatus(), carcity.getCreateTime(), carcity.getUpdateTime(),
                carcity.getCityCode()};

        UmeDbHelper.execSQL(sql, sqlparams);
    }

    private static void insert_carcitys(S2cCarCityUpdateSub carcity) {
        String sql = "INSERT INTO T_CAR_CITYLIST(C_CITYCODE,C_CITYNAME,C_CITYSPELL," +
                "C_LAT,C_LNG,C_ISHOT," +
                "C_ENDOFPICKUP,C_STARTOFDROPOFF,C_STATUS," +
                "C_CREATETIME,C_UPDATETIME) " +
                "values(?,?,?,?,?,?,?,?,?,?,?)";

        Object[] sqlparams = {carcity.getCityCode(), carcity.getCityName(), carcity.getCitySpell(),
                carcity.getLat(), carcity.getLng(), carcity.getIsHot(),
                carcity.getEndOfPickup(), carcity.getStartOfDropoff(), carcity.getStatus(),
                carcity.getCreateTime(), carcity.getUpdateTime()};
        UmeDbHelper.execSQL(sql, sqlparams);
    }

    /**
     * Uses the same city-code key as the UPDATE, so existence and update agree on which row
     * is meant.
     */
    private static boolean isExistcarcitys(S2cCarCityUpdateSub carcity) {
        String sql = "select C_CITYCODE from T_CAR_CITYLIST where C_CITYCODE = ?";
        String[] sqlparams = {carcity.getCityCode()};

        return UmeDbHelper.exist(sql, sqlparams);
    }

    /**
     * get max timestamp from table T_CAR_CITYLIST
     *
     * @return max timestamp
     */
    public static Long getCarCityTimeStamp() {
        // SQL MAX yields NULL when the table is empty.
        String sql = "SELECT MAX(C_UPDATETIME) FROM T_CAR_CITYLIST";
        return UmeDbHelper.selectLong(sql, null);
    }
}

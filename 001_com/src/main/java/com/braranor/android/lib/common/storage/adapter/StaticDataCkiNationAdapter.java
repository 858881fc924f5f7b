/*
 * Keeps a local country table, T_CKI_NATIONLIST, in step with server updates and answers lookups
 * on it. A batch sync runs inside one transaction and, for each item, updates, deletes or inserts
 * the row keyed on its two-letter code according to the item's use flag. A MAX over the update
 * time gives the newest stored change. The readers map between country name, two- and three-letter
 * codes and area code, and one reads airport names from the separate T_CITYCODE table. Every
 * lookup returns null for null or empty input without querying.
 */
package com.braranor.android.lib.common.storage.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.braranor.android.lib.common.log.SystemLog;
import com.braranor.android.lib.common.s2c.S2cCkiNationUpdateSub;
import com.braranor.android.lib.common.storage.UmeDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 国家Adapter
 */

public class StaticDataCkiNationAdapter {
    /**
     * Fetched once when the class is first loaded, so every transaction call below acts on this
     * one handle.
     */
    private static SQLiteDatabase sqliteDb = UmeDbHelper.getDb();

    /**
     * Private so the class is used only through its static methods.
     */
    private StaticDataCkiNationAdapter() {
    }

    /**
     * Applies a server batch in one transaction, choosing per item from the stored row and the use
     * flag. A stored row with flag 1 is updated, and a stored row with any other flag is deleted.
     * An absent row with flag 1 is inserted, and an absent row with any other flag is skipped. For
     * example, an item with flag 0 whose code is not stored writes nothing. A null list or a
     * failing statement is logged, the success mark is skipped so endTransaction rolls back, and
     * true is still returned.
     */
    public static boolean update_ckinations(List<S2cCkiNationUpdateSub> ckinations) {
        try {
            sqliteDb.beginTransaction();
            int count = ckinations.size();
            for (int i = 0; i < count; i++) {
                // Existence is checked just before each item's write, so a later item with the
                // same code sees rows written earlier in this batch.
                final boolean isExist = isExistckinations(ckinations.get(i));
                final int isuse = ckinations.get(i).getIsUse();
                if (isExist) {
                    if (isuse == 1) {
                        update_ckinations(ckinations.get(i));
                    } else {
                        delete_ckinations(ckinations.get(i));
                    }
                } else {
                    if (isuse == 1) {
                        insert_ckinations(ckinations.get(i));
                    }
                }
            }
            // Reached only if every item went through; without it endTransaction discards all
            // writes.
            sqliteDb.setTransactionSuccessful();
        } catch (Exception e) {
            SystemLog.error("update ckinations", e);
        } finally {
            try {
                // Runs on success and failure alike so the transaction is not left open; its own
                // failure is only logged.
                sqliteDb.endTransaction();
            } catch (Exception ex) {
                SystemLog.e(ex);
            }
        }
        return true;
    }

    private static void update_ckinations(S2cCkiNationUpdateSub ckinations) {
        // C_TWOCODE appears in both SET and WHERE with the same value, so the key column is
        // rewritten unchanged.
        String sql = "UPDATE T_CKI_NATIONLIST set C_COUNTRYNAME=?," +
                "C_COUNTRYENG=?," +
                "C_COUNTRYSPELL=?," +
                "C_TWOCODE=?," +
                "C_THREECODE=?," +
                "C_AREACODE=?," +
                "C_CREATETIME=?," +
                "C_UPDATETIME=?," +
                "C_ISUSE=? " +
                "WHERE C_TWOCODE=?";
        // Order follows the placeholders: the nine SET values, then the two-letter code again for
        // WHERE.
        Object[] sqlparams = {ckinations.getCountryName(), ckinations.getCountryEng(),
                ckinations.getCountrySpell(), ckinations.getTwoCode(), ckinations.getThreeCode(),
                ckinations.getAreaCode(), ckinations.getCreateTime(), ckinations.getUpdateTime(),
                ckinations.getIsUse(), ckinations.getTwoCode()
        };
        UmeDbHelper.execSQL(sql, sqlparams);
    }

    private static void insert_ckinations(S2cCkiNationUpdateSub ckinations) {
        // C_ISUSE is stored as sent, which is 1 on the only path that calls this.
        String sql = "INSERT INTO T_CKI_NATIONLIST(C_COUNTRYNAME,C_COUNTRYENG,C_COUNTRYSPELL," +
                "C_TWOCODE,C_THREECODE,C_AREACODE," +
                "C_CREATETIME,C_UPDATETIME,C_ISUSE) " +
                "values(?,?,?,?,?,?,?,?,?)";

        Object[] sqlparams = {ckinations.getCountryName(), ckinations.getCountryEng(),
                ckinations.getCountrySpell(), ckinations.getTwoCode(), ckinations.getThreeCode(),
                ckinations.getAreaCode(), ckinations.getCreateTime(), ckinations.getUpdateTime(),
                ckinations.getIsUse()};
        UmeDbHelper.execSQL(sql, sqlparams);
    }

    private static void delete_ckinations(S2cCkiNationUpdateSub ckinations) {
        // Removes every row with this two-letter code, not just one.
        String sql = "DELETE FROM T_CKI_NATIONLIST WHERE C_TWOCODE = ?";
        Object[] sqlparams = {ckinations.getTwoCode()};
        UmeDbHelper.execSQL(sql, sqlparams);
    }

    /**
     * Uses the same key as update and delete, so all three agree on the target row.
     */
    private static boolean isExistckinations(S2cCkiNationUpdateSub ckinations) {
        String sql = "select C_TWOCODE from T_CKI_NATIONLIST where C_TWOCODE = ?";
        String[] sqlparams = {ckinations.getTwoCode()};

        return UmeDbHelper.exist(sql, sqlparams);
    }

    /**
     * get max timestamp from table T_CKI_NATIONLIST
     *
     * @return max timestamp
     */
    public static Long getCkiNationTimeStamp() {
        // In SQL, MAX over an empty table yields NULL rather than a number.
        String sql = "SELECT MAX(C_UPDATETIME) FROM T_CKI_NATIONLIST";
        return UmeDbHelper.selectLong(sql, null);
    }

    /**
     * get all nations
     */
    public static List<S2cCkiNationUpdateSub> getAllCkiNationList() {
        // Starts empty, so callers get an empty list rather than null when the cursor is null or
        // has no rows.
        List<S2cCkiNationUpdateSub> tList = new ArrayList<S2cCkiNationUpdateSub>();
        String sql = "select * from T_CKI_NATIONLIST";
        Cursor cursor = UmeDbHelper.select(sql, null);
        while (cursor != null && cursor.moveToNext()) {
            S2cCkiNationUpdateSub tnation = new S2cCkiNationUpdateSub();
            // Only the name, the two- and three-letter codes and the area code are copied. The
            // English name, spelling, times and use flag stay unset in the returned beans.
            String cNation = cursor.getString(cursor.getColumnIndex("C_COUNTRYNAME"));
            String cCountryCode = cursor.getString(cursor.getColumnIndex("C_TWOCODE"));
            String cCountryCode3 = cursor.getString(cursor.getColumnIndex("C_THREECODE"));
            String cAreaCode = cursor.getString(cursor.getColumnIndex("C_AREACODE"));
            tnation.setCountryName(cNation);
            tnation.setTwoCode(cCountryCode);
            tnation.setThreeCode(cCountryCode3);
            tnation.setAreaCode(cAreaCode);
            tList.add(tnation);
        }

        if (cursor != null) {
            cursor.close();
        }
        return tList;
    }

    /**
     * query two character countryCode by countryName of ckicountry
     *
     * @param ckiCountryName country name of cki
     * @return two character countryCode
     */
    public static String getTwoCodeByCkiNationName(String ckiCountryName) {
        // Null or empty names return null without touching the database.
        if (TextUtils.isEmpty(ckiCountryName)) {
            return null;
        }
        // Matches the stored name exactly; no trimming or case folding is done here.
        String sql = "select C_TWOCODE from T_CKI_NATIONLIST where C_COUNTRYNAME = ?";
        String[] sqlparams = {ckiCountryName};
        return UmeDbHelper.selectString(sql, sqlparams);
    }

    /**
     * query three character countryCode by countryName of ckicountry
     *
     * @param ckiCountryName country name of cki
     * @return three character countryCode
     */
    public static String getThreeCodeByCkiNationName(String ckiCountryName) {
        if (TextUtils.isEmpty(ckiCountryName)) {
            return null;
        }
        String sql = "select C_THREECODE from T_CKI_NATIONLIST where C_COUNTRYNAME = ?";
        String[] sqlparams = {ckiCountryName};
        return UmeDbHelper.selectString(sql, sqlparams);
    }

    /**
     * query area code by country name
     */
    public static String getAreaCodeByCkiNationName(String ckiCountryName) {
        if (TextUtils.isEmpty(ckiCountryName)) {
            return null;
        }
        String sql = "select C_AREACODE from T_CKI_NATIONLIST where C_COUNTRYNAME = ?";
        String[] sqlparams = {ckiCountryName};
        return UmeDbHelper.selectString(sql, sqlparams);
    }

    /**
     * query country name by areaCode
     */
    public static String getCkiNationNameByAreaCode(String areaCode) {
        if (TextUtils.isEmpty(areaCode)) {
            return null;
        }
        String sql = "select C_COUNTRYNAME from T_CKI_NATIONLIST where C_AREACODE = ?";
        String[] sqlparams = {areaCode};
        return UmeDbHelper.selectString(sql, sqlparams);
    }

    /**
     * query country name by two character country code
     */
    public static String getCkiNationNameByTwoCode(String twoCode) {
        if (TextUtils.isEmpty(twoCode)) {
            return null;
        }
        String sql = "select C_COUNTRYNAME from T_CKI_NATIONLIST where C_TWOCODE = ?";
        String[] sqlparams = {twoCode};
        return UmeDbHelper.selectString(sql, sqlparams);
    }

    /**
     * query country name by three character country code
     */
    public static String getCkiNationNameByThreeCode(String threeCode) {
        if (TextUtils.isEmpty(threeCode)) {
            return null;
        }
        String sql = "select C_COUNTRYNAME from T_CKI_NATIONLIST where C_THREECODE = ?";
        String[] sqlparams = {threeCode};
        return UmeDbHelper.selectString(sql, sqlparams);
    }

    /**
     * query airport name by airport code
     */
    public static String getAirportNameByThreeCode(String AirportCode) {
        if (TextUtils.isEmpty(AirportCode)) {
            return null;
        }
        // Reads from T_CITYCODE, not the country table, matching the given code against
        // C_CITYCODE.
        String sql = "select C_CNBABLA from T_CITYCODE where C_CITYCODE = ?";
        String[] sqlparams = {AirportCode};
        return UmeDbHelper.selectString(sql, sqlparams);
    }
}

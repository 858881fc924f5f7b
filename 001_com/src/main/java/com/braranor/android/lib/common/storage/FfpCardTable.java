package com.braranor.android.lib.common.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.braranor.android.lib.common.s2c.S2cGetFFP;

/**
 * Local table of frequent flyer cards, one row per card: its ffpId and the card as JSON.
 * S2cGetFFP.updateAll writes a refreshed card over the stored rows its condition matches.
 */
public class FfpCardTable extends SQLiteOpenHelper {
    static final String TABLE = "ffp_card";

    public FfpCardTable(Context context) {
        super(context, "ffp_card.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (ffpId INTEGER, card TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * @return the number of stored rows rewritten with the card
     */
    public int update(S2cGetFFP card, String where, Object... whereArgs) {
        String[] args = new String[whereArgs.length];
        for (int i = 0; i < whereArgs.length; i++) {
            args[i] = String.valueOf(whereArgs[i]);
        }
        ContentValues values = new ContentValues();
        values.put("ffpId", card.getFfpId());
        values.put("card", new Gson().toJson(card));
        return getWritableDatabase().update(TABLE, values, where, args);
    }
}

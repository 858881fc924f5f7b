package com.norsabex.android.msky.app.common.util.im;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.braranor.android.lib.common.storage.UmeDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the contact names of the given friends (friend ids or chat names) up to date on a
 * thread of its own: the nickname that the friend list (C_FRIENDLIST) holds for a friend is
 * copied to the friend's conversations (C_SESSIONLIST) that have none. When done it tells the
 * handler, if one is given (message what = the type handed in, 0 without one), so that the
 * screen redraws its rows.
 */
public class ContactSyncTask extends Thread {

    private final List<String> keys = new ArrayList<String>();
    private final Handler handler;
    private final int type;

    public ContactSyncTask(Context context, List<?> keys, Handler handler, int type) {
        for (Object key : keys) {
            this.keys.add(String.valueOf(key));
        }
        this.handler = handler;
        this.type = type;
    }

    public ContactSyncTask(Context context, List<?> keys, Handler handler) {
        this(context, keys, handler, 0);
    }

    @Override
    public void run() {
        for (String key : keys) {
            Cursor c = UmeDbHelper.getDb().rawQuery(
                    "SELECT FRIEND_ID, FRIEND_NAME, NICK_NAME FROM C_FRIENDLIST WHERE FRIEND_ID = ? OR FRIEND_NAME = ?",
                    new String[]{key, key});
            try {
                while (c.moveToNext()) {
                    String nickName = c.getString(2);
                    if (nickName != null && nickName.length() > 0) {
                        UmeDbHelper.execSQL("UPDATE C_SESSIONLIST SET NICK_NAME = ?"
                                + " WHERE (FRIEND_ID = ? OR FRIEND_NAME = ?) AND (NICK_NAME IS NULL OR NICK_NAME = '')",
                                new Object[]{nickName, c.getString(0), c.getString(1)});
                    }
                }
            } finally {
                c.close();
            }
        }
        if (handler != null) {
            handler.sendEmptyMessage(type);
        }
    }
}

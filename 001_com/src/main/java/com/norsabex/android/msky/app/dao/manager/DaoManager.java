package com.norsabex.android.msky.app.dao.manager;

import android.content.Context;

import com.braranor.android.lib.common.data.UserInfo;
import com.norsabex.android.msky.locale.AppContextHolder;

/** The module screens' store of the signed-in user: kept as the older screens keep it ({@link AppContextHolder}). */
public class DaoManager {
    private final Context context;

    private DaoManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DaoManager getInstance(Context context) {
        return new DaoManager(context);
    }

    public void saveUser(UserInfo user) {
        AppContextHolder.setContext(context);
        AppContextHolder.saveUser(user);
    }
}

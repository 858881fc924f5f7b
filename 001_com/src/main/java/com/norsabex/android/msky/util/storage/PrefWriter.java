package com.norsabex.android.msky.util.storage;

import android.content.Context;

import com.braranor.android.lib.common.data.UserInfo;
import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.storage.PreferenceData;

/**
 * Small values the older screens keep between runs (log-in names and the like), in the program's
 * preferences.
 */
public class PrefWriter {

    /** Opens the store the values are kept in (the program's preferences, as at start). */
    public static void init() {
        com.norsabex.android.msky.lib_mmkv.MMKVWrapper.getMultiInstance();
    }

    public static void write(String key, String value, Context context) {
        PreferenceData.putMQCString(key, value);
    }

    public static void putString(String key, String value, Context context) {
        write(key, value, context);
    }

    public static String read(String key, Context context) {
        return PreferenceData.getMQCString(key, "");
    }

    /**
     * The name the signed-in user's data is kept under on the phone (its nick name: the boarding
     * passes are stored by it); "" when nobody is signed in.
     */
    public static String getUserId(Context context) {
        UserInfo user = UserSession.userInfo;
        return user != null && user.getPnickname() != null ? user.getPnickname() : "";
    }
}

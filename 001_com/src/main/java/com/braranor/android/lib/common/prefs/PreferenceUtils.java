package com.braranor.android.lib.common.prefs;

import com.braranor.android.lib.common.storage.PrefStore;
import com.braranor.android.lib.common.storage.PreferenceData;

/**
 * The preference store under the name the older screens call: {@link PrefStore} (the values
 * PreferenceData keeps, same keys) with the get/put forms and int values those screens use.
 */
public class PreferenceUtils extends PrefStore {

    public static String get(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static boolean get(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void put(String key, long value) {
        putLong(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return PreferenceData.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        PreferenceData.putInt(key, value);
    }
}

package com.braranor.android.lib.common.storage;

/**
 * The older screens' name for the program's preference store: the same values PreferenceData
 * keeps, under the same keys.
 */
public class PrefStore {
    public static String getString(String key, String defaultValue) {
        return PreferenceData.getMQCString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        PreferenceData.putMQCString(key, value);
    }

    /** Same as putString. */
    public static void put(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return PreferenceData.getMQCBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        PreferenceData.putMQCBoolean(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return PreferenceData.getMQLong(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        PreferenceData.putMQLong(key, value);
    }
}

package com.braranor.android.lib.common.storage;

/**
 * The int settings store that the trip filter keeps its choices in: getInt(key, default) reads,
 * putInt(key, value) writes, through {@link PreferenceData}.
 */
public class IntPreferences {

    public static int getInt(String key, int defaultValue) {
        return PreferenceData.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        PreferenceData.putInt(key, value);
    }
}

package com.braranor.android.lib.common.storage;

/**
 * The int settings store that the trip filter keeps its choices in: a(key, default) reads,
 * b(key, value) writes, through {@link PreferenceData}.
 */
public class IntPreferences {

    public static int a(String key, int defaultValue) {
        return PreferenceData.getInt(key, defaultValue);
    }

    public static void b(String key, int value) {
        PreferenceData.putInt(key, value);
    }
}

package com.braranor.android.lib.common.storage;

/**
 * Stands in for the shrunk name of the int settings store that the trip filter keeps its
 * choices in: a(key, default) reads, b(key, value) writes, through {@link PreferenceData}.
 */
public class d {

    public static int a(String key, int defaultValue) {
        return PreferenceData.getInt(key, defaultValue);
    }

    public static void b(String key, int value) {
        PreferenceData.putInt(key, value);
    }
}

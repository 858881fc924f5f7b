package com.braranor.android.lib.common.storage;

import android.text.TextUtils;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * The program's preference store ({@link PreferenceUtils}: the values PreferenceData keeps, same
 * keys) under the name the older screens call.
 */
public class PreferenceStorage extends PreferenceUtils {

    /** Whether a non-empty text is kept under the key. */
    public static boolean hasValue(String key, String defaultValue) {
        return !TextUtils.isEmpty(getString(key, defaultValue));
    }
}

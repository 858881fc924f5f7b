package com.braranor.android.lib.common.storage;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * The program's preference store ({@link PreferenceUtils}: the values PreferenceData keeps, same
 * keys) under the name some older screens call.
 */
public class PreferenceStore extends PreferenceUtils {
}

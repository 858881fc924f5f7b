package com.braranor.android.lib.common.storage;

import com.braranor.android.lib.common.prefs.PreferenceUtils;

public class PreferenceStore extends PreferenceUtils {
}

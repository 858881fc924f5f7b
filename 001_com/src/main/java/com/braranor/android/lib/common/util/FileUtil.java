package com.braranor.android.lib.common.util;

import android.text.TextUtils;

import java.io.File;

/**
 * File checks of the friend and community screens: whether a cached file (an avatar, an image)
 * is on the device.
 */
public final class FileUtil {

    private FileUtil() {
    }

    /** True when the path names an existing file; false for an empty path. */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}

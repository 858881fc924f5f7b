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

    /** 0 when the folder is there, -1 when it is missing, 1 when a file stands in its place. */
    public static int checkDir(File dir) {
        return com.braranor.android.lib.common.storage.UmeFiles.checkDir(dir);
    }

    /** Makes the folder (and its parents) when missing; true when it is there afterwards. */
    public static boolean initDir(String path) {
        return com.braranor.android.lib.common.storage.UmeFiles.createDir(path);
    }
}

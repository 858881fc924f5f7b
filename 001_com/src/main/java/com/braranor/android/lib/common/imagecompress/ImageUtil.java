package com.braranor.android.lib.common.imagecompress;

import android.text.TextUtils;

import java.io.File;

/**
 * File helpers of the picture compression: removing a compressed copy once it was uploaded.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** Deletes the file at path, if there is one. */
    public static void deleteTempFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}

package com.braranor.android.lib.common.storage;

import java.io.File;

/**
 * File storage helpers of the screens: emptying a folder of saved pictures.
 */
public final class StorageUtil {

    private StorageUtil() {
    }

    /** Deletes everything inside the folder at path (its files and sub-folders); the folder stays. */
    public static void clearDirectory(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            delete(child);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

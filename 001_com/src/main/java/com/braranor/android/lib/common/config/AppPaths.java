package com.braranor.android.lib.common.config;

import com.braranor.android.lib.common.storage.UmeStorageManager;

/**
 * The folder the web screen keeps its photos in while it hands them on: the program's external
 * cache folder (ending with a separator), the one the other photo screens use.
 */
public class AppPaths {
    public static String dir = UmeStorageManager.getInstance().getDefaultDir(UmeStorageManager.Dir.ExternalCache);
}

package com.braranor.android.lib.common.app;

/**
 * Switches of the program's build. forceLoad lets the web screen load a page whatever its host;
 * off, only the hosts the web screen checks are loaded.
 */
public class AppConfig {
    public static boolean forceLoad = false;
}

package com.braranor.android.lib.common.config;

/**
 * Whether the services run against the debug set-up; UmeSystem turns it off at start.
 */
public class ServiceConfig {
    public static boolean debug = false;
}

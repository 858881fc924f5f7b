package com.braranor.android.lib.common.config;

/**
 * Keys of the settings the server hands down and the program keeps in MMKV.
 */
public class UmeConfig {
    /** App versions (comma separated) whose requests are sent unzipped. */
    public static final String NETWORK_ZIP_BLACKLIST = "network_zip_blacklist";
    /** App versions whose page trace is not recorded. */
    public static final String PTRACE_BLACKLIST = "ptrace_blacklist";
    /** App versions whose points are not recorded or uploaded. */
    public static final String POINT_UPLOAD_BLACKLIST = "point_upload_blacklist";
    /** Seconds between two point uploads (a number as a string). */
    public static final String POINT_UPLOAD_INTERVAL = "point_upload_interval";
    /** Most points sent in one upload (a number as a string). */
    public static final String POINT_UPLOAD_LIMIT = "point_upload_limit";
}

package com.braranor.android.lib.common.log;

import android.content.Context;

/**
 * The screens' log: each call hands on to {@link SystemLog} (logcat and the file log;
 * report/logError/reportException go to its error-report log).
 */
public class AppLog {

    public static void d(String tag, Object msg) {
        SystemLog.d(tag, msg);
    }

    public static void debug(String msg) {
        SystemLog.debug("AppLog", msg);
    }

    public static void debug(String tag, Object msg) {
        SystemLog.debug(tag, msg);
    }

    public static void log(String tag, Object msg) {
        SystemLog.i(tag, msg);
    }

    public static void error(String tag, Throwable t) {
        SystemLog.error(tag, t);
    }

    public static void error(String tag, Object msg) {
        SystemLog.error(tag, msg);
    }

    public static void logException(Context context, Throwable t) {
        SystemLog.upload(context, t);
    }

    public static void logError(Context context, int level, String... lines) {
        SystemLog.upload(context, level, lines);
    }

    public static void report(Context context, String... lines) {
        SystemLog.upload(context, lines);
    }

    public static void reportException(Context context, String msg, Throwable t) {
        SystemLog.upload(context, msg, t);
    }
}

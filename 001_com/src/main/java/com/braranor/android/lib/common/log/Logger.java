package com.braranor.android.lib.common.log;

import android.content.Context;

import com.norsabex.android.msky.lib_xlog.XlogUtil;

/**
 * The log under the name the older screens use: {@link SystemLog}'s lines (d, debug, e, error)
 * with the other names those screens write under, and their reports (events and exceptions)
 * going to SystemLog's upload.
 */
public class Logger extends SystemLog {

    public static void log(String tag, Object msg) {
        i(tag, msg);
    }

    public static void info(String tag, Object msg) {
        i(tag, msg);
    }

    public static void logInfo(String tag, Object msg) {
        i(tag, msg);
    }

    public static void logDebug(String tag, Object msg) {
        debug(tag, msg);
    }

    public static void c(String tag, Object msg) {
        d(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        XlogUtil.logWarn(tag, String.valueOf(msg));
    }

    public static void printError(String tag, Throwable t) {
        error(tag, t);
    }

    public static void logException(String tag, Throwable t) {
        error(tag, t);
    }

    public static void logException(Context context, String msg, Throwable t) {
        upload(context, msg, t);
    }

    public static void sendError(Context context, String msg, Throwable t) {
        upload(context, msg, t);
    }

    public static void logEvent(Context context, int level, String... lines) {
        upload(context, level, lines);
    }

    public static void record(Context context, int level, String... lines) {
        upload(context, level, lines);
    }
}

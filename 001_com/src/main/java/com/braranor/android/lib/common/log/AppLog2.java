package com.braranor.android.lib.common.log;

import android.content.Context;


/**
 * The older network code's log: lines go to SystemLog, reports to SystemLog.upload.
 */
public class AppLog2 {
    public static void d(String tag, Object msg) {
        SystemLog.d(tag, msg);
    }

    public static void debug(String tag, Object msg) {
        SystemLog.debug(tag, msg);
    }

    public static void e(String tag, Object msg) {
        SystemLog.error(tag, msg);
    }

    public static void error(String tag, Object msg) {
        SystemLog.error(tag, msg);
    }

    public static void log(String tag, Object msg) {
        SystemLog.i(tag, msg);
    }

    public static void logException(String tag, Throwable e) {
        SystemLog.error(tag, e);
    }

    public static void uploadLog(Context context, String[] lines) {
        SystemLog.upload(context, lines);
    }

    public static void uploadTypedLog(Context context, int type, String[] lines) {
        SystemLog.upload(context, type, lines);
    }
}

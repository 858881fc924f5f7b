package com.braranor.android.lib.common.log;

import com.norsabex.android.msky.lib_xlog.XlogUtil;

/**
 * The log under the name the older screens use: {@link SystemLog}'s lines (d, debug, e, error)
 * and reports (upload), and the other names those screens write lines under.
 */
public class Logger extends SystemLog {

    public static void info(String tag, Object msg) {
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
}

package com.braranor.android.lib.common.log;

import com.norsabex.android.msky.lib_xlog.XlogUtil;

/**
 * The name the older screens log under: the program's log, {@link SystemLog}, with the
 * info/log/put forms those screens call.
 */
public class LogUtils extends SystemLog {

    public static void info(String tag, Object msg) {
        XlogUtil.log(tag, String.valueOf(msg));
    }

    public static void log(String tag, Object msg) {
        XlogUtil.log(tag, String.valueOf(msg));
    }

    public static void put(String tag, Object msg) {
        XlogUtil.log(tag, String.valueOf(msg));
    }
}

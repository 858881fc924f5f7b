package com.braranor.android.lib.common.log;

import com.norsabex.android.msky.lib_xlog.XlogUtil;

/**
 * The name the older screens log under: the program's log, {@link SystemLog}, with the
 * log form those screens call.
 */
public class LogUtils extends SystemLog {

    public static void log(String tag, Object msg) {
        XlogUtil.log(tag, String.valueOf(msg));
    }
}

package com.braranor.android.lib.common.log;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.norsabex.android.msky.lib_xlog.XlogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

/**
 * The program's log. debug/d/i/e/error write to logcat (and to the file log once init ran);
 * upload writes the report (message and stack trace) to the error log.
 */
public class SystemLog {
    private static final String TAG = "SystemLog";
    /** Debug logging of a release build is off. */
    private static boolean enabled = false;

    public static boolean getEnabled() {
        return enabled;
    }

    public static void init(Context context) {
        XlogUtil.initXlog(context, Environment.getExternalStorageDirectory() + "/NorsaBex/log", false);
    }

    public static void d(String tag, Object msg) {
        XlogUtil.debug(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object msg) {
        XlogUtil.debug(tag, String.valueOf(msg));
    }

    public static void i(String tag, Object msg) {
        XlogUtil.log(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        XlogUtil.logError(TAG, String.valueOf(t), t);
    }

    public static void error(String tag, Object msg) {
        XlogUtil.error(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        XlogUtil.logError(tag, String.valueOf(t), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        XlogUtil.logError(tag, msg, t);
    }

    public static String convertException(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static void upload(Throwable t) {
        record("", convertException(t));
    }

    public static void upload(String msg, Throwable t) {
        record(msg, convertException(t));
    }

    public static void upload(Context context, Throwable t) {
        record("", convertException(t));
    }

    public static void upload(Context context, String msg, Throwable t) {
        record(msg, convertException(t));
    }

    public static void upload(Context context, String tag, String msg, Throwable t) {
        record(tag + ":" + msg, convertException(t));
    }

    public static void upload(Context context, String... lines) {
        record("", Arrays.toString(lines));
    }

    public static void upload(Context context, int level, String... lines) {
        record("level " + level, Arrays.toString(lines));
    }

    private static void record(String msg, String detail) {
        String line = msg.length() == 0 ? detail : msg + "\n" + detail;
        XlogUtil.logWarn(TAG, "upload: " + line);
    }
}

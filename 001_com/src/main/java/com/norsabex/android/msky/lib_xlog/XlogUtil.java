package com.norsabex.android.msky.lib_xlog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The program's log: every line goes to logcat, and once initXlog has named a folder, also to a
 * daily file there ("msky_yyyyMMdd.xlog") until close.
 */
public class XlogUtil {
    private static File logDir;
    private static boolean consoleOnly = true;

    public static synchronized void initXlog(Context context, String dir, boolean console) {
        consoleOnly = console;
        File folder = new File(dir);
        if (folder.isDirectory() || folder.mkdirs()) {
            logDir = folder;
        } else if (context != null) {
            // The external folder may be denied; the app's own files folder always works.
            logDir = new File(context.getFilesDir(), "log");
            logDir.mkdirs();
        }
    }

    public static synchronized void close() {
        logDir = null;
    }

    public static void log(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logError(String tag, String msg, Throwable cause) {
        write(Log.ERROR, tag, msg + '\n' + stackTrace(cause));
    }

    public static void errorWithCause(String tag, String msg, Throwable cause) {
        logError(tag, msg, cause);
    }

    static String stackTrace(Throwable t) {
        if (t == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static synchronized void write(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? "XlogUtil" : tag, msg == null ? "null" : msg);
        if (logDir == null || consoleOnly) {
            return;
        }
        Date now = new Date();
        File file = new File(logDir, "msky_" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".xlog");
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + priority + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            Log.w("XlogUtil", "cannot write " + file, e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

package com.norsabex.android.umeutils;

import android.util.Log;

/**
 * Logs plain messages under one tag.
 */
public class LogUtils {

    private static final String TAG = "UmeLog";

    public static void logInfo(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

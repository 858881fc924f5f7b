package com.norsabex.android.msky.global;

import android.util.Log;

/**
 * 日志: tag and message to the Android log.
 */
public class LogUtil
{
    public static void log(String tag, String message)
    {
        Log.d(tag, String.valueOf(message));
    }

    public static void error(String tag, String message)
    {
        Log.e(tag, String.valueOf(message));
    }
}

package com.norsabex.android.msky.application;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃处理: logs an uncaught exception with the thread's name, then hands it on to the handler
 * that was installed before (which ends the process).
 */
class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private final Context context;

    private final Thread.UncaughtExceptionHandler previous;

    CrashHandler(Context context)
    {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), throwable);
        if (previous != null && previous != this)
        {
            previous.uncaughtException(thread, throwable);
        }
    }
}

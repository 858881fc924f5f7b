// Stand-in for a logging helper (com.applog.core, not served): one debug line to android.util.Log.
package com.applog.core;

import android.util.Log;

public final class AppLog {
    private static final String TAG = "AppLog";

    private AppLog() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

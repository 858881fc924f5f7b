// Stand-in for a logging helper (com.app.logging, not served): one debug line to android.util.Log.
package com.app.logging;

import android.util.Log;

public final class Logger {
    private static final String TAG = "App";

    private Logger() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

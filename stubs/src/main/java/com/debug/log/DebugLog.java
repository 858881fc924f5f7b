// Stand-in for a logging helper (com.debug.log, not served): one debug line to android.util.Log.
package com.debug.log;

import android.util.Log;

public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static void print(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

// Stand-in for an obfuscated logging library's debug log (com.a.a, its own names unknown; callers of two builds
// named it d and d_2): debug(message) writes a debug log line.
package com.a.a;

import android.util.Log;

public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

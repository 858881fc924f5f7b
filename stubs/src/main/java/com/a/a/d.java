// Stand-in for an obfuscated logging library's name "com.a.a.d": a(message) writes a debug log line.
package com.a.a;

import android.util.Log;

public final class d {
    private static final String TAG = "LogUtils";

    private d() {
    }

    public static void a(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

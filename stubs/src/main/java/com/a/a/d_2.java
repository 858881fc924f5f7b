// Stand-in for an obfuscated logging library's name "com.a.a.d" (another build's obfuscation):
// c(message) writes a debug log line.
package com.a.a;

import android.util.Log;

public final class d_2 {
    private static final String TAG = "LogUtils";

    private d_2() {
    }

    public static void c(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

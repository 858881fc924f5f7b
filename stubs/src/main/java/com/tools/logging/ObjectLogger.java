// Stand-in for a logging helper (com.tools.logging, not served): logs an object's text form.
package com.tools.logging;

import android.util.Log;

public final class ObjectLogger {
    private static final String TAG = "ObjectLogger";

    private ObjectLogger() {
    }

    public static void log(Object value) {
        Log.d(TAG, String.valueOf(value));
    }
}

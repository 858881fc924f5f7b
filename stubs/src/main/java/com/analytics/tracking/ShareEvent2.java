// Stand-in for an event-tracking helper (com.analytics.tracking, not served): no tracking service here;
// an exception is written to the log.
package com.analytics.tracking;

import android.util.Log;

public final class ShareEvent2 {
    private static final String TAG = "ShareEvent";

    private ShareEvent2() {
    }

    public static void logException(Exception e) {
        Log.w(TAG, e);
    }
}

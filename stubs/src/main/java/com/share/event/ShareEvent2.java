// Stand-in for an event-tracking helper (com.share.event, not served): no tracking service here; the
// event is written to the log.
package com.share.event;

import android.util.Log;

public final class ShareEvent2 {
    private static final String TAG = "ShareEvent";

    private ShareEvent2() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}

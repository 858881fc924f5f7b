// Stand-in for a response helper (com.external.lib, not served): a handled response is logged.
package com.external.lib;

import android.util.Log;

public final class ResponseHandler {
    private static final String TAG = "ResponseHandler";

    private ResponseHandler() {
    }

    public static void handle(Object response) {
        Log.d(TAG, String.valueOf(response));
    }
}

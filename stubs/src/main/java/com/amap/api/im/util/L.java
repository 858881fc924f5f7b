// Stand-in for the AMap indoor-map SDK (not served): its debug log, written to the Android log.
package com.amap.api.im.util;

import android.util.Log;

public final class L {
    private L() {
    }

    public static void d(String msg) {
        Log.d("IndoorMap", msg);
    }
}

// Stand-in for the AMap indoor-map SDK (not served): it adds the map service's signed client header
// to a data request. There is no map service key here, so the request goes out with the app's
// package name only.
package com.amap.api.im.util;

import android.content.Context;

import java.net.HttpURLConnection;

public final class ProtocolHelper {
    private ProtocolHelper() {
    }

    public static void setLBSHead(HttpURLConnection conn, Context context, String url) {
        if (context != null) {
            conn.setRequestProperty("X-INFO", context.getPackageName());
        }
    }
}

// Stand-in for the telecom eID open SDK (not served). The SDK's log switch and log
// writer: FlightDetailQuery(enable, tag) turns logging on or off under a tag, FlightDetailQuery(msg) logs.
package cn.telvotec.mobile.opensdk.core.common;

import android.util.Log;

public final class HomeFlightContract {
    private static boolean enabled;
    private static String tag = "eID";

    private HomeFlightContract() {
    }

    public static void FlightDetailQuery(boolean enable, String logTag) {
        enabled = enable;
        if (logTag != null) tag = logTag;
    }

    public static void FlightDetailQuery(String message) {
        if (enabled) Log.d(tag, String.valueOf(message));
    }
}

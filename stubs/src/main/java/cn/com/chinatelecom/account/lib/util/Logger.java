// Stand-in for the China Telecom account sign-in SDK (not served). The SDK's log writer (android.util.Log).
package cn.com.chinatelecom.account.lib.util;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}

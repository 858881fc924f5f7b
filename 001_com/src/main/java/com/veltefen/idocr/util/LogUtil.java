package com.veltefen.idocr.util;

import android.util.Log;

public final class LogUtil {

    /**
     * While false, log drops every message. When true, messages go to Log.e under the tag
     * "veltefen".
     */
    private static boolean demoTest = false;

    public static void log(String msg) {
        if(demoTest) {
            Log.e("veltefen", msg);
        }
    }

}

package com.norsabex.android.msky.push;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.android.lib.common.log.SystemLog;

/**
 * Stand-in for the program's push connection: it keeps the device's registration (cUUID), the
 * server it was asked to connect to and the tag, and logs them; no push server is reached.
 */
public class PushClient {
    private static PushClient instance;
    private static String registeredId;
    private static String server;

    private final boolean debug;
    private String tag;

    private PushClient(boolean debug) {
        this.debug = debug;
    }

    public static synchronized PushClient getInstance(boolean debug) {
        if (instance == null) {
            instance = new PushClient(debug);
        }
        return instance;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public static synchronized void register(Context context, String cuuid) {
        if (TextUtils.isEmpty(cuuid)) {
            throw new IllegalArgumentException("no cUUID to register");
        }
        registeredId = cuuid;
        SystemLog.d("PushClient", "registered " + cuuid);
    }

    /** Empty ip means the default push server; a port of 0 its default port. */
    public static synchronized void connect(Context context, String ip, int port, String account) {
        if (registeredId == null) {
            throw new IllegalStateException("register before connect");
        }
        server = (TextUtils.isEmpty(ip) ? "default" : ip) + (port > 0 ? ":" + port : "");
        SystemLog.d("PushClient", registeredId + " connects to " + server);
    }
}

// Stand-in for the XMPP chat login of the older chat (no XMPP chat server can be had): it keeps
// whether the chat service runs. A login again runs it for the user the login stored as
// "XMPP_LOGIN_USER_NAME" and stops it when no user is stored; no connection is made.
package com.braranor.android.lib.common.util.chat;

import android.content.Context;
import android.text.TextUtils;

import com.braranor.android.lib.common.util.DesUtilTool;

public class InitXMPPLoginStates {

    private static InitXMPPLoginStates instance;

    private final Context context;
    private boolean stopService;

    private InitXMPPLoginStates(Context context) {
        this.context = context;
    }

    public static synchronized InitXMPPLoginStates getInstances(Context context) {
        if (instance == null) {
            instance = new InitXMPPLoginStates(context);
        }
        return instance;
    }

    /** Logs the chat in again as the stored user; with none stored the chat service stops. */
    public void reloginXMPP() {
        stopService = TextUtils.isEmpty(DesUtilTool.getAes("XMPP_LOGIN_USER_NAME", context));
    }

    public boolean isStopService() {
        return stopService;
    }
}

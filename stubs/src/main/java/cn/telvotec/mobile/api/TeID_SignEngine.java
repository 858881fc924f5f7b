// Stand-in for the telecom eID sign SDK (not served). There is no eID engine or SIM/eSE channel on
// this machine: reading the eID sign data always fails (RC_01, with a Base64 UTF-8 message), and no
// response callback is ever registered.
package cn.telvotec.mobile.api;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;

public final class TeID_SignEngine {
    private static final String NOT_SUPPORTED = "eID is not supported on this device";
    private static TeID_SignEngine instance;
    private static boolean logEnabled;

    private TeID_SignEngine() {
    }

    public static synchronized TeID_SignEngine getInstance(Context context) {
        if (instance == null) {
            instance = new TeID_SignEngine();
        }
        return instance;
    }

    public static void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public static String getVersion() {
        return "stand-in (no eID engine)";
    }

    public TeID_ResultParams geteIDSignData() {
        String message = Base64.encodeToString(NOT_SUPPORTED.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        return new TeID_ResultParams(TeID_ResultCode.RC_01.getIndex(), message);
    }

    /** No callback is registered with the stand-in. */
    public <T> T getRespCallBack() {
        return null;
    }
}

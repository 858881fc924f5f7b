// Stand-in for the China Telecom account sign-in SDK (not served). The result object its screens hand back.
package cn.com.chinatelecom.account.lib;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginType {
    private LoginType() {
    }

    /** Puts the result code and message into json ("result", "msg") and returns it. */
    public static JSONObject buildResult(JSONObject json, int result, String msg) {
        try {
            json.put("result", result);
            json.put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }
}

// Stand-in for the China Telecom account sign-in SDK (not served). JSON and form-parameter helpers.
package cn.com.chinatelecom.account.lib.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {
    private JsonUtils() {
    }

    /** The map as a JSON object text ("" for null). */
    public static String mapToString(Map map) {
        return map == null ? "" : new JSONObject(map).toString();
    }

    /** The object's members as URL-encoded form parameters: k1=v1&k2=v2. */
    public static String toParamString(JSONObject json) {
        StringBuilder sb = new StringBuilder();
        if (json == null) return "";
        Iterator<String> keys = json.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                if (sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(json.optString(key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /** The JSON object in the text, or null when it is not one. */
    public static JSONObject parseJson(String text) {
        if (text == null) return null;
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}

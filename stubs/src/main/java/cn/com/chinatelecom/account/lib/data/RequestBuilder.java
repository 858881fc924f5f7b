// Stand-in for the China Telecom account sign-in SDK (not served). Builds the SDK's request parameters: the fixed fields
// and the parameters, signed with an HMAC-SHA1 (hex) of the parameter text under the key; the signed
// form carries the parameters encrypted with the key (CryptoUtils) as "data".
package cn.com.chinatelecom.account.lib.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import cn.com.chinatelecom.account.lib.crypto.CryptoUtils;

public final class RequestBuilder {
    private RequestBuilder() {
    }

    public static JSONObject buildParams(String clientType, String format, String version, String appId,
            String appKey, Map params) {
        JSONObject json = base(clientType, format, version, appId);
        try {
            String paramText = params == null ? "{}" : new JSONObject(params).toString();
            json.put("paras", paramText);
            json.put("sign", hmacSha1Hex(paramText, appKey));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    public static JSONObject buildSignedParams(String clientType, String format, String version, String appId,
            String key, String path, Map extraParams, Map params) {
        JSONObject json = base(clientType, format, version, appId);
        try {
            String paramText = params == null ? "{}" : new JSONObject(params).toString();
            json.put("path", path);
            if (extraParams != null) json.put("extra", new JSONObject(extraParams));
            json.put("data", CryptoUtils.encrypt(paramText, key));
            json.put("sign", hmacSha1Hex(paramText, key));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static JSONObject base(String clientType, String format, String version, String appId) {
        JSONObject json = new JSONObject();
        try {
            json.put("clientType", clientType);
            json.put("format", format);
            json.put("version", version);
            json.put("appId", appId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static String hmacSha1Hex(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            byte[] keyBytes = (key == null ? "" : key).getBytes(Charset.forName("UTF-8"));
            mac.init(new SecretKeySpec(keyBytes.length == 0 ? new byte[1] : keyBytes, "HmacSHA1"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(Charset.forName("UTF-8")))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

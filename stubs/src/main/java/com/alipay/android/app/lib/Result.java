// Stand-in for the Alipay app library (not served): reads an Alipay answer string of the form
// resultStatus={..};memo={..};result={..}, the result holding key="value" pairs joined by '&'.
package com.alipay.android.app.lib;

import java.util.HashMap;
import java.util.Map;

public class Result {
    private final Map<String, String> fields = new HashMap<String, String>();
    private final Map<String, String> resultFields = new HashMap<String, String>();

    public Result(String raw) {
        if (raw == null) {
            return;
        }
        for (String part : raw.split(";")) {
            int eq = part.indexOf('=');
            if (eq <= 0) continue;
            fields.put(part.substring(0, eq).trim(), unwrap(part.substring(eq + 1).trim(), '{', '}'));
        }
        String result = fields.get("result");
        if (result != null) {
            for (String pair : result.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                resultFields.put(pair.substring(0, eq).trim(), unwrap(pair.substring(eq + 1).trim(), '"', '"'));
            }
        }
    }

    private static String unwrap(String value, char open, char close) {
        if (value.length() >= 2 && value.charAt(0) == open && value.charAt(value.length() - 1) == close) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return fields.get("resultStatus");
    }

    public String getMemo() {
        return fields.get("memo");
    }

    public String getResult() {
        return fields.get("result");
    }

    public String getAuthCode() {
        return resultFields.get("auth_code");
    }

    public String getAlipayUserId() {
        return resultFields.get("alipay_user_id");
    }
}

package com.norsabex.android.msky.app.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the "pm" parameter of a recommended service entry: a JSON object whose entries (e.g.
 * "ja", "jb") are handed to the screens it opens.
 */
public final class ParamParser {

    private ParamParser() {
    }

    /** The object's entries by name; null when the text is no JSON object. */
    public static Map<String, Object> parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }

    public static Map<String, Object> parseToMap(String json) {
        return parse(json);
    }
}

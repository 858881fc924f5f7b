/*
 * Starts activities by page key, turning a JSON object string into intent extras. A page may
 * register, per extra key, the class its value should arrive as. open parses the JSON with
 * fastjson and looks each key up with getClz: with no class registered the value goes in as a
 * string, otherwise it is converted to that class. The registry is one static map shared by all
 * callers, so register must run before open for its types to apply.
 */
package com.braranor.android.lib.common.util;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.braranor.android.lib.common.service.ComponentFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UmePage {
    /**
     * Keyed by page, then by extra key; a page absent here gets every extra as a string.
     */
    private static Map<String, Map<String, Class<?>>> clzMap = new HashMap<>();

    /**
     * Returns null when either the page or the key has no entry, which open reads as "send as
     * string".
     */
    public static Class<?> getClz(String page, String keyName) {
        if (clzMap.containsKey(page)) {
            Map<String, Class<?>> intent_params_class = clzMap.get(page);
            if (intent_params_class.containsKey(keyName))
                return intent_params_class.get(keyName);
        }
        return null;
    }

    public static void open(Activity from, String page, String intent_params){
        // Passes -1 as the request code; the platform treats a negative code as a plain start with
        // no result delivered.
        open(from, new Intent(), page, intent_params, -1);
    }

    public static void open(Activity from, String page, String intent_params, int requestCode) {
        open(from, new Intent(), page, intent_params, requestCode);
    }

    public static void open(Activity from, Intent intent, String page, String intent_params, int requestCode) {
        String component = ComponentFactory.getInstance().getComponentName(page);
        Gson gson = new Gson();
        intent.setClassName(from, component);
        // A null parse result adds no extras, but the activity is still started.
        Map<String, Object> params = (Map) JSON.parse(intent_params);
        if (params != null) {
            Iterator it = params.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String keyName = (String) entry.getKey();
                Class classes = getClz(page, keyName);
                Object value = entry.getValue();
                if (classes == null) {
                    // Example: {"id":5} with no class for "id" gives the String extra "5"; a JSON
                    // null gives a null String extra.
                    intent.putExtra(keyName, value == null ? null : value.toString());
                } else {
                    if (value instanceof Integer) {
                        // Example: {"id":5} with Long.class registered for "id" puts 5L, with
                        // Integer.class it puts int 5, and any other class gets "5".
                        if (classes == Integer.class) {
                            intent.putExtra(keyName, (int) value);
                        } else if (classes == Long.class) {
                            intent.putExtra(keyName, ((Integer) value).longValue());
                        } else {
                            intent.putExtra(keyName, value.toString());
                        }
                    } else if (value instanceof Long) {
                        intent.putExtra(keyName, (long) value);
                    } else if (value instanceof Boolean) {
                        intent.putExtra(keyName, (boolean) value);
                    } else if (value instanceof String) {
                        intent.putExtra(keyName, (String) value);
                    } else if (value instanceof JSONArray) {
                        // Array class names begin with "[", so a registered String[].class parses
                        // the JSON array as that array, while an element class such as
                        // String.class yields a List of it.
                        if (classes.getName().startsWith("[")) {
                            Object list = JSON.parseObject(((JSONArray) value).toJSONString(), classes);
                            intent.putExtra(keyName, (Serializable) list);
                        } else {
                            Object list = JSON.parseArray(((JSONArray) value).toJSONString(), classes);
                            intent.putExtra(keyName, (Serializable) list);
                        }
                    } else if (value instanceof JSONObject) {
                        // Only a JSONObject is rebuilt, through Gson as the registered class, which
                        // must be Serializable for putExtra; other values (e.g. a decimal) are dropped.
                        intent.putExtra(keyName, (Serializable) gson.fromJson(((JSONObject) value).toJSONString(), classes));
                    }
                }
            }
        }
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Replaces any map already registered for the page; after unregister, later opens send only
     * strings.
     */
    public static void register(String page, Map<String, Class<?>> clz) {
        clzMap.put(page, clz);
    }

    public static void unregister(String page) {
        clzMap.remove(page);
    }
}

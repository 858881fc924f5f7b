package com.norsabex.android.msky.lib_mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * The program's key-value store: one store shared by the app's processes ("multi") and one for
 * recorded points ("point"). Kept in the app's private preference files, named after the app
 * package given to init.
 */
public class MMKVWrapper {
    private static Context appContext;
    private static String storeId = "msky";
    private static MMKVWrapper multiInstance;
    private static MMKVWrapper pointInstance;

    private final SharedPreferences preferences;

    private MMKVWrapper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized void init(Context context, String id) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        storeId = id;
        multiInstance = null;
        pointInstance = null;
    }

    public static synchronized MMKVWrapper getMultiInstance() {
        if (multiInstance == null) {
            multiInstance = new MMKVWrapper(open(storeId + ".mmkv.multi"));
        }
        return multiInstance;
    }

    public static synchronized MMKVWrapper getPointInstance() {
        if (pointInstance == null) {
            pointInstance = new MMKVWrapper(open(storeId + ".mmkv.point"));
        }
        return pointInstance;
    }

    private static SharedPreferences open(String name) {
        if (appContext == null) {
            throw new IllegalStateException("MMKVWrapper.init was not called");
        }
        return appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Copies every entry of the given preferences into this store; returns how many. */
    public int importSharedPreferences(SharedPreferences from) {
        SharedPreferences.Editor editor = preferences.edit();
        int count = 0;
        for (Map.Entry<String, ?> entry : from.getAll().entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                @SuppressWarnings("unchecked")
                Set<String> set = (Set<String>) value;
                editor.putStringSet(key, set);
            } else {
                continue;
            }
            count++;
        }
        editor.apply();
        return count;
    }

    public String getString(String key, String defaultValue) {
        try {
            return preferences.getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    /** The string under key, or null. */
    public String getString(String key) {
        return getString(key, null);
    }

    public boolean putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
        return true;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return preferences.getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
        return true;
    }

    public int getInt(String key, int defaultValue) {
        try {
            return preferences.getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
        return true;
    }

    public long getLong(String key, long defaultValue) {
        try {
            return preferences.getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
        return true;
    }

    public float getFloat(String key, float defaultValue) {
        try {
            return preferences.getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public boolean putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
        return true;
    }

    public void removeByKey(String key) {
        preferences.edit().remove(key).apply();
    }

    public void removeByKeys(String[] keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    /** All keys, in the order they sort; null when the store is empty. */
    public String[] getAllKey() {
        Set<String> keys = preferences.getAll().keySet();
        if (keys.isEmpty()) {
            return null;
        }
        String[] all = keys.toArray(new String[keys.size()]);
        java.util.Arrays.sort(all);
        return all;
    }
}

package com.norsabex.msky.analysis;

import android.content.Context;

import com.braranor.android.lib.common.storage.PreferenceData;

/**
 * Small values a screen keeps between visits (e.g. the ticket monitor's "last_update_tm"), in the program's MQ data
 * store (PreferenceData's MQC values), where the journey ticket monitor keeps the same key.
 */
public class LocalPreferences {

    public LocalPreferences(Context context) {
    }

    public String getString(String key, String defaultValue) {
        return PreferenceData.getMQCString(key, defaultValue);
    }

    public void putString(String key, String value) {
        PreferenceData.putMQCString(key, value);
    }
}

package com.braranor.android.lib.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the parsers share (it keeps no state between calls).
 */
public final class ConcreteJsonParse {

    public static final Gson gson = new GsonBuilder().create();

    private ConcreteJsonParse() {
    }
}

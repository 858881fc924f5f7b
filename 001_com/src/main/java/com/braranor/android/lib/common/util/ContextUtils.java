package com.braranor.android.lib.common.util;

import android.content.Context;

/** Keeps the application context for helpers that have none at hand (set by the screens with init). */
public final class ContextUtils {

    private static Context context;

    private ContextUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

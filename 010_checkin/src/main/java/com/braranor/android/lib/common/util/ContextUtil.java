package com.braranor.android.lib.common.util;

import android.content.Context;

/**
 * Keeps the application context for helpers that have none at hand; init is called by the
 * screens before they use them.
 */
public final class ContextUtil {

    private static Context context;

    private ContextUtil() {
    }

    public static void init(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}

package com.norsabex.android.umeutils;

import android.content.Context;

/**
 * The application context that UmeUtils.init handed to the utilities.
 */
public class ContextProvider {
    private static Context context;

    static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("UmeUtils.init was not called");
        }
        return context;
    }
}

package com.norsabex.android.umeutils;

import android.content.Context;

/**
 * Entry of the utilities: init hands them the application context.
 */
public class UmeUtils {
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        ContextProvider.setContext(app != null ? app : context);
    }
}

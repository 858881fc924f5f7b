package com.norsabex.android.umeutils;

import android.app.Application;

/**
 * App-wide helpers of the utilities: bitmapHelper gives the running Application, the context the
 * utilities decode resources and check permissions with.
 */
public class AppUtils {
    public static Application bitmapHelper() {
        return AppHelper.getApplication();
    }
}

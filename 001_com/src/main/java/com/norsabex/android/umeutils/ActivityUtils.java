package com.norsabex.android.umeutils;

import android.app.Activity;

/**
 * Screen state checks.
 */
public class ActivityUtils {
    /** True when the screen's context is restricted (it may not start other apps' screens). */
    public static boolean isRestricted(Activity activity) {
        return activity.isRestricted();
    }
}

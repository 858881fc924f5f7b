package com.norsabex.android.umeutils;

/**
 * Screen sizes of the device, from the application context UmeUtils.init handed over.
 */
public final class ScreenUtil {

    private ScreenUtil() {
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth() {
        return ContextProvider.getContext().getResources().getDisplayMetrics().widthPixels;
    }
}

package com.norsabex.android.umeutils;

/**
 * dp to pixels on the running device's screen.
 */
public class DensityUtil {
    public static int dp2px(float dp) {
        return (int) (dp * ContextProvider.getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }
}

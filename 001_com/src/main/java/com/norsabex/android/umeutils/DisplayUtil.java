package com.norsabex.android.umeutils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen measures of the running device.
 */
public class DisplayUtil {
    public static int dip2px(float dp) {
        return DensityUtil.dp2px(dp);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return ContextProvider.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /** How far above the screen's bottom a toast sits: the navigation bar's height plus 64dp. */
    public static int getBottomOffset(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        int navigationBar = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        return navigationBar + dp2px(context, 64);
    }
}

package com.norsabex.android.msky.analytics;

import android.app.Activity;
import android.content.Context;

import com.braranor.android.lib.common.util.CountlyHelper;

/**
 * 页面统计: the older screens' page and event statistics, handed on to the program's statistics
 * (CountlyHelper), which records them only while it is switched on.
 */
public class PageTracker
{
    public static void onPageCreate(Activity activity, String pageName)
    {
        CountlyHelper.onCreate(activity);
    }

    public static void onResume(Activity activity)
    {
        CountlyHelper.onStart(activity);
    }

    public static void onPause(Activity activity)
    {
        CountlyHelper.onStop();
    }

    /** Same as onEvent. */
    public static void trackEvent(Context context, String eventId)
    {
        onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId)
    {
        CountlyHelper.recordEvent(eventId);
    }

    /** Names the page for the tracker: the flag the opening screen passed ("pageFlag"); none is left as it is. */
    public static void setPageFlag(Activity activity, String pageFlag)
    {
        if (pageFlag != null && pageFlag.length() > 0)
        {
            onPageCreate(activity, pageFlag);
        }
    }
}

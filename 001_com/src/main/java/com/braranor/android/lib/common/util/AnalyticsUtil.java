package com.braranor.android.lib.common.util;

/**
 * Event statistics of the older screens: an event name and its values, handed on to the program's
 * statistics (CountlyHelper), which records them only while it is switched on.
 */
public class AnalyticsUtil {

    public static void onEvent(String event, String[] values) {
        CountlyHelper.recordEventToCountly(event, values);
    }
}

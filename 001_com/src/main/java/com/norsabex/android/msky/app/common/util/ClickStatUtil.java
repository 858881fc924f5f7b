package com.norsabex.android.msky.app.common.util;

import android.content.Context;

import java.util.Map;

import lib.tools.StatsRecorder;

/**
 * Click statistics of the app.module screens: a click's parameters (e.g. "clickId") go to the statistics recorder.
 */
public class ClickStatUtil {

    public static void record(Context context, Map<String, String> params) {
        StatsRecorder.record(context, params);
    }
}

package com.norsabex.android.msky.app.module.myjourney;

import android.app.Activity;
import android.view.View;

import com.norsabex.android.msky.activity.util.ShareHelper;

/**
 * The share icon of AnnualStatisticsActivity / ScheduleStatisticsActivity: offers the share channels;
 * the chosen one goes to StatisticsShareHandler (picture, mosaic editor, then the screen's share).
 */
class ShareClickListener implements View.OnClickListener {
    private final Activity activity;
    private final AnnualStatisticsActivity annual;

    ShareClickListener(AnnualStatisticsActivity activity) {
        this.activity = activity;
        this.annual = activity;
    }

    ShareClickListener(ScheduleStatisticsActivity activity) {
        this.activity = activity;
        this.annual = null;
    }

    @Override
    public void onClick(View v) {
        if (annual != null) {
            annual.resetShare();
        }
        new ShareHelper(activity, new StatisticsShareHandler(activity)).showShareMenu(v, activity);
    }
}

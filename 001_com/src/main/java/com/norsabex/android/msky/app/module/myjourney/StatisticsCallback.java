package com.norsabex.android.msky.app.module.myjourney;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.journey.myjourney.s2c.S2cTripStatistics;

/** Answer of ScheduleStatisticsActivity's ranking (1011020): kept, and the ring shows the percent; errors are shown by OkHttpWrapper. */
class StatisticsCallback implements OkRequestCallBack {
    private final ScheduleStatisticsActivity activity;

    StatisticsCallback(ScheduleStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data, String url, String... body) {
        if (data instanceof S2cTripStatistics) {
            activity.tripStatistics = (S2cTripStatistics) data;
            activity.updateCircle();
        }
    }

    @Override
    public void onError(String url, Exception e, String... body) {
    }
}

package com.norsabex.android.msky.activity.fragment;

import android.view.View;

import com.braranor.android.lib.common.view.TrendSwitchButton;

/**
 * Taxi / traffic chart switch: arriving (off: planned against actual on) or leaving (on: planned against
 * actual off).
 */
class TrafficSwitchListener implements TrendSwitchButton.OnSwitchListener {

    private final TrendofStatisticsFragment fragment;

    TrafficSwitchListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitch(View v, boolean isOpen) {
        if (isOpen) {
            fragment.trafficChart.setPrimaryData(fragment.poffSeries);
            fragment.trafficChart.setSecondaryData(fragment.aoffSeries);
        } else {
            fragment.trafficChart.setPrimaryData(fragment.ponSeries);
            fragment.trafficChart.setSecondaryData(fragment.aonSeries);
        }
        fragment.trafficChart.refreshPoints();
    }
}

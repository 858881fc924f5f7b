package com.norsabex.android.msky.activity.fragment;

import android.view.View;

import com.braranor.android.lib.common.view.TrendSwitchButton;

/**
 * Passenger chart switch: arrivals (off) or departures (on), planned against actual.
 */
class PassengerSwitchListener implements TrendSwitchButton.OnSwitchListener {

    private final TrendofStatisticsFragment fragment;

    PassengerSwitchListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwitch(View v, boolean isOpen) {
        if (isOpen) {
            fragment.passengerChart.setPrimaryData(fragment.planDeptSeries);
            fragment.passengerChart.setSecondaryData(fragment.actualDeptSeries);
        } else {
            fragment.passengerChart.setPrimaryData(fragment.planArrSeries);
            fragment.passengerChart.setSecondaryData(fragment.actualArrSeries);
        }
        fragment.passengerChart.refreshPoints();
    }
}

package com.norsabex.android.msky.app.module.fragment;

import com.norsabex.android.msky.app.common.view.LineChartViewNew;

/**
 * An hour of the passenger chart chosen: its two passenger numbers are shown ("--" where the hour
 * has none).
 */
class PassengerChartListener implements LineChartViewNew.IndexListener {

    private final TrendofStatisticsFragment fragment;

    PassengerChartListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        fragment.passengerOneText.setText(TrafficChartListener.valueText(fragment.passengerOneRange, index));
        fragment.passengerTwoText.setText(TrafficChartListener.valueText(fragment.passengerTwoRange, index));
    }
}

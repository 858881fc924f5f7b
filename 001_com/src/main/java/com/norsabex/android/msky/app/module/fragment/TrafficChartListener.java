package com.norsabex.android.msky.app.module.fragment;

import com.norsabex.android.msky.app.common.view.LineChartViewNew;
import com.norsabex.charts.DataSeries;

/**
 * An hour of the traffic chart chosen: its two traffic numbers are shown ("--" where the hour has
 * none).
 */
class TrafficChartListener implements LineChartViewNew.IndexListener {

    private final TrendofStatisticsFragment fragment;

    TrafficChartListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        fragment.trafficOneText.setText(valueText(fragment.trafficOneRange, index));
        fragment.trafficTwoText.setText(valueText(fragment.trafficTwoRange, index));
    }

    static String valueText(DataSeries series, int index) {
        Integer value = series.getValue(index);
        return value == null ? "--" : String.valueOf(value);
    }
}

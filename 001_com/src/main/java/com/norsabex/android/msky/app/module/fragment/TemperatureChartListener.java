package com.norsabex.android.msky.app.module.fragment;

import com.norsabex.android.msky.app.common.view.LineChartViewNew;

/**
 * An hour of the temperature chart chosen: its temperature is shown ("--" when the hour has none).
 */
class TemperatureChartListener implements LineChartViewNew.IndexListener {

    private final TrendofStatisticsFragment fragment;

    TemperatureChartListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        Integer value = fragment.temperatureRange.getValue(index);
        fragment.temperatureText.setText(value == null ? "--" : value + "°");
    }
}

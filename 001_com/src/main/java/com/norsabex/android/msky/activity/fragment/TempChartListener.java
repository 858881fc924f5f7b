package com.norsabex.android.msky.activity.fragment;

import com.norsabex.android.msky.view.SelectionListener;

/**
 * A point of the temperature chart chosen: its temperature is shown.
 */
class TempChartListener implements SelectionListener {

    private final TrendofStatisticsFragment fragment;

    TempChartListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int index) {
        if (index >= 0 && index < fragment.tempSeries.size()) {
            fragment.tempLabel.setText(fragment.tempSeries.get(index) + "°");
        }
    }
}

package com.norsabex.android.msky.activity.fragment;

import com.norsabex.android.msky.view.SelectionListener;

/**
 * A point of the visibility chart chosen: the visibility of that hour is shown.
 */
class VisiChartListener implements SelectionListener {

    private final TrendofStatisticsFragment fragment;

    VisiChartListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int index) {
        if (index >= 0 && index < fragment.visiSeries.size()) {
            fragment.visiLabel.setText(fragment.visiSeries.get(index) + "km");
        }
    }
}

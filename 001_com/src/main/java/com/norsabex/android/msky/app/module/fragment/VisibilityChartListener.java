package com.norsabex.android.msky.app.module.fragment;

import com.norsabex.android.msky.app.common.view.LineChartViewNew;

/**
 * An hour of the visibility chart chosen: its visibility is shown ("--" when the hour has none).
 */
class VisibilityChartListener implements LineChartViewNew.IndexListener {

    private final TrendofStatisticsFragment fragment;

    VisibilityChartListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexSelected(int index) {
        fragment.visibilityText.setText(TrafficChartListener.valueText(fragment.visibilityRange, index));
    }
}

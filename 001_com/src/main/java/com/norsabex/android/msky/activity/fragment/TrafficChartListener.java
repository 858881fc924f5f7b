package com.norsabex.android.msky.activity.fragment;

import com.norsabex.android.msky.view.SelectionListener;

/**
 * A point of the taxi / traffic chart chosen: the planned arriving and leaving numbers and the actual
 * arriving number of that hour are shown.
 */
class TrafficChartListener implements SelectionListener {

    private final TrendofStatisticsFragment fragment;

    TrafficChartListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int index) {
        fragment.trafficPonLabel.setText(valueAt(fragment.ponSeries, index));
        fragment.trafficPoffLabel.setText(valueAt(fragment.poffSeries, index));
        fragment.trafficAonLabel.setText(valueAt(fragment.aonSeries, index));
    }

    private static String valueAt(java.util.List<Integer> series, int index) {
        return index >= 0 && index < series.size() ? String.valueOf(series.get(index)) : "--";
    }
}

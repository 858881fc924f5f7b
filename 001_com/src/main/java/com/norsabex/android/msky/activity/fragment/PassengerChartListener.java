package com.norsabex.android.msky.activity.fragment;

import com.norsabex.android.msky.view.SelectionListener;

/**
 * A point of the passenger chart chosen: the planned and actual numbers of that hour (arrivals and
 * departures) are shown.
 */
class PassengerChartListener implements SelectionListener {

    private final TrendofStatisticsFragment fragment;

    PassengerChartListener(TrendofStatisticsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelected(int index) {
        fragment.passengerPlanLabel.setText(valueAt(fragment.planArrSeries, index) + "/" + valueAt(fragment.planDeptSeries, index));
        fragment.passengerActualLabel.setText(valueAt(fragment.actualArrSeries, index) + "/"
                + valueAt(fragment.actualDeptSeries, index));
    }

    private static String valueAt(java.util.List<Integer> series, int index) {
        return index >= 0 && index < series.size() ? String.valueOf(series.get(index)) : "--";
    }
}

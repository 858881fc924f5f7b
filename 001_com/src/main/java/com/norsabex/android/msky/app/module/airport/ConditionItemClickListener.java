package com.norsabex.android.msky.app.module.airport;

import android.view.View;
import android.widget.AdapterView;

import com.norsabex.android.msky.airport.adapter.ConditionItemAdapter;

/**
 * A choice picked for the selected condition type: it is marked, and when it changes the filter
 * the list is loaded again from the first page.
 */
class ConditionItemClickListener implements AdapterView.OnItemClickListener {
    private final AirPortInOutActivity activity;

    ConditionItemClickListener(AirPortInOutActivity activity) {
        this.activity = activity;
    }

    /** The choices of a condition type: time, flight type, terminal, flight status. */
    static ConditionItemAdapter choicesOf(AirPortInOutActivity activity, int type) {
        switch (type) {
            case ConditionData.TYPE_INTERNATIONAL:
                return activity.terminalAdapter;
            case ConditionData.TYPE_TERMINAL:
                return activity.secondTerminalAdapter;
            case ConditionData.TYPE_FLIGHT_STATUS:
                return activity.flightStatusAdapter;
            default:
                return activity.conditionItemAdapter;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int type = activity.conditionTypeAdapter.getSelectedIndex();
        ConditionItemAdapter choices = choicesOf(activity, type);
        choices.setSelectedIndex(position);
        choices.notifyDataSetChanged();
        if (activity.inConditionData.select(type, position)) {
            activity.resetList();
            activity.setRefreshType(2);
            activity.requestFlyStatus(activity.direction, 0, activity.inConditionData.getIsTomorrow());
        }
    }
}

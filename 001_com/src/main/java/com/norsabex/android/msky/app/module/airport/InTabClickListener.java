package com.norsabex.android.msky.app.module.airport;

import android.view.View;

/**
 * The in tab: unless its list shows already, the filters are reset and the flights coming in (the other city is where they start) are
 * loaded again from the first page, with their time columns.
 */
class InTabClickListener implements View.OnClickListener {
    private final AirPortInOutActivity activity;

    InTabClickListener(AirPortInOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.inTab.setVisibility(View.VISIBLE);
        activity.outTab.setVisibility(View.INVISIBLE);
        if (activity.direction != -1) {
            activity.resetConditions(2);
            activity.direction = -1;
            activity.cityView.setText("始发");
            activity.planStartTimeView.setVisibility(View.VISIBLE);
            activity.realStartTimeView.setVisibility(View.VISIBLE);
            activity.planEndTimeView.setVisibility(View.GONE);
            activity.realEndTimeView.setVisibility(View.GONE);
            activity.resetList();
            activity.setRefreshType(2);
            activity.requestFlyStatus(activity.direction, 0, activity.inConditionData.getIsTomorrow());
        }
    }
}

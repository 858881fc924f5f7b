package com.norsabex.android.msky.app.module.airport;

import android.view.View;

/**
 * The out tab: unless its list shows already, the filters are reset and the flights going out (the other city is where they land) are
 * loaded again from the first page, with their time columns.
 */
class OutTabClickListener implements View.OnClickListener {
    private final AirPortInOutActivity activity;

    OutTabClickListener(AirPortInOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.outTab.setVisibility(View.VISIBLE);
        activity.inTab.setVisibility(View.INVISIBLE);
        if (activity.direction != 1) {
            activity.resetConditions(2);
            activity.direction = 1;
            activity.cityView.setText("到达");
            activity.planStartTimeView.setVisibility(View.GONE);
            activity.realStartTimeView.setVisibility(View.GONE);
            activity.planEndTimeView.setVisibility(View.VISIBLE);
            activity.realEndTimeView.setVisibility(View.VISIBLE);
            activity.resetList();
            activity.setRefreshType(2);
            activity.requestFlyStatus(activity.direction, 0, activity.inConditionData.getIsTomorrow());
        }
    }
}

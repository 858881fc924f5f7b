package com.norsabex.android.msky.app.module.airport;

import android.view.View;
import android.widget.AdapterView;

/** A condition type picked in the filter popup: its choices show in the right column. */
class ConditionTypeClickListener implements AdapterView.OnItemClickListener {
    private final AirPortInOutActivity activity;

    ConditionTypeClickListener(AirPortInOutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.conditionTypeAdapter.setSelectedIndex(position);
        activity.conditionTypeAdapter.notifyDataSetChanged();
        activity.conditionItemList.setAdapter(ConditionItemClickListener.choicesOf(activity, position));
    }
}

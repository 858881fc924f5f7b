package com.norsabex.android.msky.app.module.airline;

import android.view.View;
import android.widget.AdapterView;

/** A row of the airline's signing phones keeps its number and asks whether to call it. */
class SecondTelItemClickListener implements AdapterView.OnItemClickListener {
    private final AirlineDetailActivity activity;

    SecondTelItemClickListener(AirlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPhone = activity.secondTelData.get(position).get("local_phone_num");
        activity.showCallDialog(activity.selectedPhone);
    }
}

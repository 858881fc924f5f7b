package com.norsabex.android.msky.app.module.airline;

import android.view.View;
import android.widget.AdapterView;

/** A row of the airline's ticket phones keeps its number and asks whether to call it. */
class TelItemClickListener implements AdapterView.OnItemClickListener {
    private final AirlineDetailActivity activity;

    TelItemClickListener(AirlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedPhone = activity.firstTelData.get(position).get("local_phone_num");
        activity.showCallDialog(activity.selectedPhone);
    }
}

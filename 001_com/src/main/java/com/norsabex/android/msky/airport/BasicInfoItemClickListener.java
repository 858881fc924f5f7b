package com.norsabex.android.msky.airport;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a row of the airport's basic information: hands its position to the screen. */
class BasicInfoItemClickListener implements AdapterView.OnItemClickListener {
    private final AirportBasicInfoListActivity activity;

    BasicInfoItemClickListener(AirportBasicInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemSelected(position);
    }
}

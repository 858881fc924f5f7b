package com.norsabex.android.msky.app.module.airline;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A plane type of the airline's list asks for that type's details (its name and airline code). */
class NormalItemClickListener implements AdapterView.OnItemClickListener {
    private final AirlineDetailActivity activity;

    NormalItemClickListener(AirlineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> row = activity.planeTypeData.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("local_plane_name", row.get("local_plane_name"));
        bundle.putString("local_aircorp_code", row.get("local_aircorp_code"));
        activity.dispatchRequest(43, bundle);
    }
}

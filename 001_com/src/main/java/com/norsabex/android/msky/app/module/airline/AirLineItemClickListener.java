package com.norsabex.android.msky.app.module.airline;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A tap on an airline of the list opens that airline's details (code and name). */
class AirLineItemClickListener implements AdapterView.OnItemClickListener {
    private final AirLineActivity activity;

    AirLineItemClickListener(AirLineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, Object> row = activity.corpData.get(position);
        Intent intent = new Intent(activity, AirlineDetailContainerActivity.class);
        intent.putExtra("aircorp_code", String.valueOf(row.get("local_aircorp_code")));
        intent.putExtra("aircorp_name", String.valueOf(row.get("local_aircorp_name")));
        activity.startActivity(intent);
    }
}

package com.norsabex.android.msky.airline;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * A plane type of the list: its detail is asked for (43) with the row's airline code and type name.
 */
class NormalListItemClick implements AdapterView.OnItemClickListener
{
    private final AirlineDetailActivity activity;

    NormalListItemClick(AirlineDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Map<String, String> row = activity.planeData.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("local_aircorp_code", row.get("local_aircorp_code"));
        bundle.putString("local_plane_name", row.get("local_plane_name"));
        activity.loadData(43, bundle);
    }
}

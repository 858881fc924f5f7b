package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.util.UmeClass;

import java.util.Map;

/**
 * An airline of the list opens that airline's detail screen (UmeClass.AIRLINE_DETAIL) with its
 * code and name.
 */
class AirlineItemClickListener implements AdapterView.OnItemClickListener
{
    private final OtherAirLineActivity activity;

    AirlineItemClickListener(OtherAirLineActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Map<String, Object> row = activity.data.get(position);
        Intent intent = new Intent();
        intent.setClassName(activity, UmeClass.AIRLINE_DETAIL);
        intent.putExtra("aircorp_code", String.valueOf(row.get("local_aircorp_code")));
        intent.putExtra("aircorp_name", String.valueOf(row.get("local_aircorp_name")));
        activity.startActivity(intent);
    }
}

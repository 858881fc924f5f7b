package com.norsabex.android.msky.app.module.airport;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.prefs.PreferenceUtils;
import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;
import com.norsabex.android.msky.app.common.adapter.TrafficInfoAdapter;

/** A tapped traffic line opens its details (the airport's code and the line's name). */
class TrafficItemClickListener implements AdapterView.OnItemClickListener {
    private final AirportTrafficAndBoardingGateActivity activity;
    private final TrafficInfoAdapter adapter;

    TrafficItemClickListener(AirportTrafficAndBoardingGateActivity activity, TrafficInfoAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        S2cAirPortTrafficListSub line = (S2cAirPortTrafficListSub) adapter.getItem(position);
        Intent intent = new Intent(activity, AirportTraficDetailActivity.class);
        intent.putExtra("cityCode", PreferenceUtils.getString("AirPortHomeCityCode", "PEK"));
        intent.putExtra("lineName", line.getPlinename());
        activity.startActivity(intent);
    }
}

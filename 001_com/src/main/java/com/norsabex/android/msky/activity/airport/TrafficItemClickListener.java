package com.norsabex.android.msky.activity.airport;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;
import com.norsabex.android.msky.adapter.TrafficListAdapter;

/** A tapped traffic line opens its details (the airport's code and the line's name). */
class TrafficItemClickListener implements AdapterView.OnItemClickListener {
	private final AirportTrafficAndBoardingGateActivity activity;
	private final TrafficListAdapter adapter;

	TrafficItemClickListener(AirportTrafficAndBoardingGateActivity activity, TrafficListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		S2cAirPortTrafficListSub line = (S2cAirPortTrafficListSub) adapter.getItem(position);
		Intent intent = new Intent(activity, AirportTraficDetailActivity.class);
		intent.putExtra("cityCode", activity.getCityCode());
		intent.putExtra("lineName", line.getPlinename());
		activity.startActivity(intent);
	}
}

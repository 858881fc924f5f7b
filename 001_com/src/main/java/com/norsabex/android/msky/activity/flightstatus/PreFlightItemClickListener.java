package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.FlightSimpleInfo;

/** A tapped flight of the plane's day asks for its status (the answer opens its details). */
class PreFlightItemClickListener implements AdapterView.OnItemClickListener {
	private final PreFlightActivity activity;

	PreFlightItemClickListener(PreFlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof FlightSimpleInfo)) {
			return;
		}
		FlightSimpleInfo flight = (FlightSimpleInfo) item;
		PreFlightActivity.queryFlightStatus(activity, flight.getFlightNo(), flight.getDeptFlightDate(),
				flight.getDeptAirportCode(), flight.getDestAirportCode());
	}
}

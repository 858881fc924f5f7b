package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

import cn.hx.msky.mob.p1.s2c.data.FlightStopInfo;

/** A stopover's name opens that airport's screens. */
class StopAirportClickListener implements View.OnClickListener {
	private final FlightDetailActivityNew activity;
	private final FlightStopInfo stopInfo;

	StopAirportClickListener(FlightDetailActivityNew activity, FlightStopInfo stopInfo) {
		this.activity = activity;
		this.stopInfo = stopInfo;
	}

	@Override
	public void onClick(View v) {
		FlightDetailActivityNew.showAirport(activity, stopInfo.getAirportCode());
	}
}

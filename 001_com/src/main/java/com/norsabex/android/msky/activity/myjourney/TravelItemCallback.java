package com.norsabex.android.msky.activity.myjourney;

import com.norsabex.android.msky.adapter.TravelListAdapter;

import cn.hx.msky.mob.p1.s2c.data.S2cTravelSub;

/** What MyTravelFlightsActivity's trip rows ask of it: a trip's airline name and the names of city codes. */
class TravelItemCallback implements TravelListAdapter.TravelCallback {
	private final MyTravelFlightsActivity activity;

	TravelItemCallback(MyTravelFlightsActivity activity, byte unused) {
		this.activity = activity;
	}

	@Override
	public void fillAirline(S2cTravelSub travel) {
		MyTravelFlightsActivity.fillAirline(activity, travel);
	}

	@Override
	public String getDisplayName(String code) {
		return MyTravelFlightsActivity.getDisplayName(activity, code);
	}
}

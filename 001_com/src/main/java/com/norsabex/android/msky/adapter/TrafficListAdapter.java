package com.norsabex.android.msky.adapter;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;
import com.norsabex.android.msky.airport.adapter.AirportTrafficAdapter;

/** The airport's traffic lines (the airport part's AirportTrafficAdapter, under the older names). */
public class TrafficListAdapter extends AirportTrafficAdapter {

	public TrafficListAdapter(Context context, S2cAirPortTrafficListSub[] lines) {
		super(context, lines);
	}

	public void setData(S2cAirPortTrafficListSub[] lines) {
		setTrafficList(lines);
	}
}

package com.norsabex.android.msky.adapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Flights into or out of an airport (older airport screen): the rows of FlightStatusAdapter, for
 * the direction set with setFlag (1 departures from the airport, 0 arrivals).
 */
public class AirportFlightListAdapter extends FlightStatusAdapter {
	private int flag = -1;

	public AirportFlightListAdapter(Context context, List<Map<String, Object>> rows, String[] keys) {
		super(context, rows, keys);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getFlag() {
		return flag;
	}
}

package com.norsabex.android.msky.app.common.adapter;

import android.content.Context;

import com.braranor.android.lib.common.s2c.S2cAirPortTrafficListSub;
import com.norsabex.android.msky.adapter.TrafficListAdapter;

/** The airport's traffic lines (TrafficListAdapter under the module screens' names). */
public class TrafficInfoAdapter extends TrafficListAdapter {

	public TrafficInfoAdapter(Context context, S2cAirPortTrafficListSub[] lines) {
		super(context, lines);
	}
}

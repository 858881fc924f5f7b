package com.norsabex.android.msky.activity.flightstatus;

import android.content.Intent;
import android.view.View;

/** "+添加": the flight status search, where a flight is found and followed. */
class AddAttentionListener implements View.OnClickListener {
	private final FlightAttentionListActivity activity;

	AddAttentionListener(FlightAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FlightDynamicActivity.class));
	}
}

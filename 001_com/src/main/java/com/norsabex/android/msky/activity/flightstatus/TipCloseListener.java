package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

import com.norsabex.android.msky.data.PreferenceData;

/** The first-visit tip ("+添加") is closed for good; its blinking stops. */
class TipCloseListener implements View.OnClickListener {
	private final FlightAttentionListActivity activity;

	TipCloseListener(FlightAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.pollTimer != null) {
			activity.pollTimer.cancel();
			activity.pollTimer = null;
		}
		activity.tipImage.setVisibility(View.GONE);
		PreferenceData.putMQCBoolean("flightstatustianjiafirst", true);
	}
}

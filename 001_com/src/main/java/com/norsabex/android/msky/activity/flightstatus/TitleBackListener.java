package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

/** The title's back button ("首页") closes the followed flights list. */
class TitleBackListener implements View.OnClickListener {
	private final FlightAttentionListActivity activity;

	TitleBackListener(FlightAttentionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

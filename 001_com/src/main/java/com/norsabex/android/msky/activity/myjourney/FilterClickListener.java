package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

/** Opens MyTravelFlightsActivity's year filter (my_fliter; unverified users are asked to verify first). */
class FilterClickListener implements View.OnClickListener {
	private final MyTravelFlightsActivity activity;

	FilterClickListener(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.my_fliter(v);
	}
}

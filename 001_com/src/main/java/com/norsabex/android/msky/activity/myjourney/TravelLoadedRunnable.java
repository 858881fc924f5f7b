package com.norsabex.android.msky.activity.myjourney;

import com.norsabex.android.msky.helper.ProgressHelper;

/** After MyTravelFlightsActivity's trips were loaded: the list shows them with both groups open. */
class TravelLoadedRunnable implements Runnable {
	private final MyTravelFlightsActivity activity;

	TravelLoadedRunnable(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ProgressHelper.dismiss();
		activity.adapter.notifyDataSetChanged();
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			activity.expandableList.expandGroup(i);
		}
	}
}

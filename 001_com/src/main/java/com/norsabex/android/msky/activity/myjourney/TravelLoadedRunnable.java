package com.norsabex.android.msky.activity.myjourney;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** After MyTravelFlightsActivity's trips were loaded: the list shows them with both groups open. */
class TravelLoadedRunnable implements Runnable {
	private final MyTravelFlightsActivity activity;

	TravelLoadedRunnable(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ProgressUtil.dismissProgress();
		activity.adapter.notifyDataSetChanged();
		for (int i = 0; i < activity.adapter.getGroupCount(); i++) {
			activity.expandableList.expandGroup(i);
		}
	}
}

package com.norsabex.android.msky.activity.map;

/**
 * Run by the my-location layer at its first fix: with a position known, the city there is asked for.
 */
class FirstFixTask implements Runnable {
	private final LocationNavigateActivity activity;

	FirstFixTask(LocationNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.lastLocation != null && activity.cityInfo == null) {
			activity.requestNearbyData();
		}
	}
}

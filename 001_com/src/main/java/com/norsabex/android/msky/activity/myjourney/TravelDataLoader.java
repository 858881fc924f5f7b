package com.norsabex.android.msky.activity.myjourney;

/**
 * Started on its own thread by MyTravelFlightsActivity.startDataLoad: reloads the stored trips
 * (first page of the completed ones) and the totals. The reload fills the lists the screen's
 * adapter shows and writes the totals' texts, so it is handed to the UI thread.
 */
class TravelDataLoader implements Runnable {
	private final MyTravelFlightsActivity activity;

	TravelDataLoader(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MyTravelFlightsActivity.resetPageOffset(activity);
				MyTravelFlightsActivity.initTravelData(activity);
			}
		});
	}
}

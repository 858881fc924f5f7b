package com.norsabex.android.msky.activity.flightstatus;

import com.norsabex.android.msky.view.OnCheckChangedListener;

/** The stopover switch: shows or hides flights with stops. */
class CloseFlightsStopoverListener implements OnCheckChangedListener {
	private final SearchCloseFlightsResultActivity activity;

	CloseFlightsStopoverListener(SearchCloseFlightsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckChanged(boolean checked) {
		SearchCloseFlightsResultActivity.onStopoverToggled(activity, checked);
	}
}

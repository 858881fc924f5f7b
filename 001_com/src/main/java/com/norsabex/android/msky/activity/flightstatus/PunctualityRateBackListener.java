package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

/** The title's back button closes the punctuality screen. */
class PunctualityRateBackListener implements View.OnClickListener {
	private final PunctualityRateActivity activity;

	PunctualityRateBackListener(PunctualityRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

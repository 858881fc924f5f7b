package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

/** The title's back button closes the punctuality analysis. */
class PunctualityTitleBackListener implements View.OnClickListener {
	private final PunctualityAnalysisActivity activity;

	PunctualityTitleBackListener(PunctualityAnalysisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

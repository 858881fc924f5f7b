package com.norsabex.android.msky.activity.airline;

import android.view.View;

/** The back button of SelectAirCropActivity's title: back without a choice. */
class TitleClickListener implements View.OnClickListener {
	private final SelectAirCropActivity activity;

	TitleClickListener(SelectAirCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
}

package com.norsabex.android.msky.activity.airline;

import android.view.View;

/** Tap on SelectAirCropActivity's input: the suggestions for its text show. */
class AircorpFocusListener implements View.OnClickListener {
	private final SelectAirCropActivity activity;

	AircorpFocusListener(SelectAirCropActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.aircorpInput.getText().length() > 0) {
			activity.aircorpInput.showDropDown();
		}
	}
}

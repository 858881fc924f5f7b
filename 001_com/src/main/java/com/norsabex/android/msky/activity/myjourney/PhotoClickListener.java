package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

import com.norsabex.android.msky.R;

/** The flight time row of AddTravelDetailsActivity: as a tap on the boarding pass photo area, the photo chooser. */
class PhotoClickListener implements View.OnClickListener {

	private final AddTravelDetailsActivity activity;

	PhotoClickListener(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(activity.findViewById(R.id.photo_layout));
	}
}

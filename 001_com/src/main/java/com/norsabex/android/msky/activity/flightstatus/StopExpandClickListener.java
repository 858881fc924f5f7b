package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A stopover's header shows or hides its departure part; the arrow turns with it. */
class StopExpandClickListener implements View.OnClickListener {
	private final FlightDetailActivityNew activity;
	private final LinearLayout departureContainer;
	private final ImageView arrowImage;

	StopExpandClickListener(FlightDetailActivityNew activity, LinearLayout departureContainer, ImageView arrowImage) {
		this.activity = activity;
		this.departureContainer = departureContainer;
		this.arrowImage = arrowImage;
	}

	@Override
	public void onClick(View v) {
		boolean show = departureContainer.getVisibility() != View.VISIBLE;
		departureContainer.setVisibility(show ? View.VISIBLE : View.GONE);
		arrowImage.setRotation(show ? 180f : 0f);
	}
}

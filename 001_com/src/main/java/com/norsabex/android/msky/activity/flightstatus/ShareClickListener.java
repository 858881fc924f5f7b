package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

/** The share button opens its menu ("分享", "为他人订阅") under it. */
class ShareClickListener implements View.OnClickListener {
	private final FlightDetailActivityNew activity;

	ShareClickListener(FlightDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupMenu.show(v);
	}
}

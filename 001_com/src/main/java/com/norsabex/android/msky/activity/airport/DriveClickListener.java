package com.norsabex.android.msky.activity.airport;

import android.view.View;
import android.widget.Toast;

/** The drive button: the driving route from the user's position; before the position is known, a note. */
class DriveClickListener implements View.OnClickListener {
	private final AirPortBus bus;

	DriveClickListener(AirPortBus bus) {
		this.bus = bus;
	}

	@Override
	public void onClick(View v) {
		if (bus.origin == null) {
			Toast.makeText(bus, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
			return;
		}
		AirPortBus.queryDriveRoute(bus);
	}
}

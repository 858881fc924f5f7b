package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

import com.braranor.android.lib.common.s2c.S2cSearchFlyByCode;
import com.norsabex.android.msky.R;
import com.norsabex.android.msky.db.FlightStatusDao;
import com.norsabex.android.msky.view.ToolBarListener;

/**
 * The older flight details' tool bar (menu1-menu5: back, share, follow, messages, nearby):
 * back closes the screen, share shares the flight, follow follows or stops following the shown
 * flight, messages opens the message panel, nearby searches the nearby flights.
 */
class ToolBarClickListener implements ToolBarListener {
	private final FlightDetailActivity activity;

	ToolBarClickListener(FlightDetailActivity activity) {
		this.activity = activity;
	}

	/** Whether the device keeps the shown flight as followed. */
	private boolean isFollowed() {
		if (activity.flyCodes == null || activity.pageIndex >= activity.flyCodes.length) {
			return false;
		}
		S2cSearchFlyByCode code = activity.flyCodes[activity.pageIndex];
		int[] counts = FlightStatusDao.getInstance(activity.getApplicationContext()).queryFlightCounts(code.getPflycode(),
				code.getPdate1(), code.getPairport1(), code.getPairport2());
		return counts[1] > 0;
	}

	@Override
	public void onItemClick(int res) {
		if (res == R.drawable.menu1) {
			activity.finish();
		} else if (res == R.drawable.menu2) {
			activity.shareFlight(0);
		} else if (res == R.drawable.menu3) {
			if (isFollowed()) {
				activity.cancelAttention();
			} else {
				activity.addAttention();
			}
		} else if (res == R.drawable.menu4) {
			View toggle = activity.findViewById(R.id.flight_detail_toggle);
			if (toggle != null) {
				toggle.performClick();
			}
		} else if (res == R.drawable.menu5) {
			View nearby = activity.findViewById(R.id.flight_detail_nearby);
			if (nearby != null) {
				nearby.performClick();
			}
		}
	}
}

package com.norsabex.android.msky.activity;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.session.UserSession;
import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.activity.account.LoginActivity;
import com.norsabex.android.msky.activity.flightstatus.FlightDynamicActivity;
import com.norsabex.android.msky.db.PidStateDao;

/**
 * Cards of the home page. The check-in card: checked in (4) shows the boarding passes when there are
 * any, a trip open for seats (1 to 3) opens the seat choice, otherwise (not logged in) the log-in. The trip
 * card opens the trips (menu 9). The flight card looks up the status of the flight shown (or opens the
 * flight search). The treasure box is marked as opened.
 */
class CardClickListener implements View.OnClickListener {

	private final MainActivity activity;

	CardClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.norsabex.android.msky.R.id.main_checkin_layout) {
			if (UserSession.getSessionId() == null || UserSession.getSessionId().length() == 0) {
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else if (activity.checkinState == 4) {
				if (MainActivity.hasBoardingPasses(activity)) {
					Intent intent = new Intent();
					intent.setClassName(activity, UmeClass.PASSBOOK);
					activity.startActivity(intent);
				}
			} else if (activity.currentTravel != null && activity.checkinState >= 1 && activity.checkinState <= 3) {
				MainActivity.startSelectSeat(activity);
			}
		} else if (id == com.norsabex.android.msky.R.id.main_travel_layout) {
			activity.onMenuItemClick(9);
		} else if (id == com.norsabex.android.msky.R.id.main_flight_status_layout) {
			if (activity.currentFlightStatus != null) {
				MainActivity.queryFlightStatus(activity, activity.currentFlightStatus.getPflycode(),
						activity.currentFlightStatus.getPdate1(), activity.currentFlightStatus.getPairport1(),
						activity.currentFlightStatus.getPairport2());
			} else {
				Intent intent = new Intent(activity, FlightDynamicActivity.class);
				intent.putExtra("startActivity", "MainActivity");
				activity.startActivity(intent);
			}
		} else if (id == com.norsabex.android.msky.R.id.main_treasure_layout) {
			Object pid = v.getTag();
			if (pid instanceof String) {
				PidStateDao.getInstance(activity).setState((String) pid, "pid-1");
			}
		}
	}
}

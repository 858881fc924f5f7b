package com.norsabex.android.msky.activity.boarding;

import android.view.View;
import android.widget.AdapterView;

import cn.hx.msky.mob.p1.s2c.data.S2cPassengerInfo;

/**
 * Passenger chosen in CkiResultActivity's popup (which lists the passengers with a seat, in the
 * result's order): that passenger's boarding card opens.
 */
class PassengerItemClickListener implements AdapterView.OnItemClickListener {
	private final CkiResultActivity activity;

	PassengerItemClickListener(CkiResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.checkInResult == null || activity.checkInResult.getPassengerInfos() == null) {
			return;
		}
		int seen = 0;
		for (S2cPassengerInfo info : activity.checkInResult.getPassengerInfos()) {
			if ("0".equals(info.getResultCode())) {
				if (seen == position) {
					activity.boardPassenger(info);
					return;
				}
				seen++;
			}
		}
	}
}

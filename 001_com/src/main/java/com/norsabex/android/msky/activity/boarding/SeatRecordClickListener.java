package com.norsabex.android.msky.activity.boarding;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.checkin.CheckinRecordActivity;

/**
 * "选座记录" on CheckInfoActivity's title bar: opens the check-in (seat) records.
 */
class SeatRecordClickListener implements View.OnClickListener {
	private final CheckInfoActivity activity;

	SeatRecordClickListener(CheckInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CheckinRecordActivity.class));
	}
}

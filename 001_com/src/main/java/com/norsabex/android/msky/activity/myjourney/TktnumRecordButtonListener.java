package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;

/** The title's "添加记录" button of AddTravelByTktnumActivity: opens the added-trip records. */
class TktnumRecordButtonListener implements View.OnClickListener {
	private final AddTravelByTktnumActivity activity;

	TktnumRecordButtonListener(AddTravelByTktnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AddTravelRecordListActivity.class));
	}
}

package com.norsabex.android.msky.business.map;

import android.view.View;

/** The title's back arrow closes the address list. */
class ReturnClickListener implements View.OnClickListener {
	private final MapLocationDataListActivity activity;

	ReturnClickListener(MapLocationDataListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeActivity();
	}
}

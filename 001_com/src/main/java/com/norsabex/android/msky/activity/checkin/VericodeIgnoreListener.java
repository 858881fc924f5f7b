package com.norsabex.android.msky.activity.checkin;

import android.view.View;

/** "Ignore" of FFCCardListActivity's verification dialog: handled by the activity's onClick (closes the dialog). */
class VericodeIgnoreListener implements View.OnClickListener {
	private final FFCCardListActivity activity;

	VericodeIgnoreListener(FFCCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}

package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;

/** "兑换记录": opens the user's exchange records. */
class RecordClickListener implements View.OnClickListener {
	private final SkypeasConvertCentreActivity activity;

	RecordClickListener(SkypeasConvertCentreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SkypeasExchangeListActivity.class));
	}
}

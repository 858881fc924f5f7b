package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;

/** The prediction panel's header: the user's prediction records (second page of the records). */
class PredictDetailClickListener implements View.OnClickListener {
	private final SkypeasGuessCenterActivity activity;

	PredictDetailClickListener(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SkypeasGuessRecordActivity.class);
		intent.putExtra("currentItem", 1);
		activity.startActivity(intent);
	}
}

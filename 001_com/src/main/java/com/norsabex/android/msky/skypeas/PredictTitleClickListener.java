package com.norsabex.android.msky.skypeas;

import android.content.Intent;
import android.view.View;

/** The predict panel's title: the records screen on its prediction page (currentItem 1). */
class PredictTitleClickListener implements View.OnClickListener {
	private final SkypeasGuessCenterActivity activity;

	PredictTitleClickListener(SkypeasGuessCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SkypeasGuessRecordActivity.class);
		intent.putExtra("currentItem", 1);
		activity.startActivity(intent);
	}
}

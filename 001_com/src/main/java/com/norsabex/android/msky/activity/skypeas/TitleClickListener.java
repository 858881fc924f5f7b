package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;

/** The title's right button ("竞猜记录"): the user's guess record opens. */
class TitleClickListener implements View.OnClickListener {
	private final SkypeasPredictHomeActivity activity;

	TitleClickListener(SkypeasPredictHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SkypeasGuessRecordActivity.class));
	}
}

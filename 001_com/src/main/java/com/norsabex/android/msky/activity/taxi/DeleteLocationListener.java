package com.norsabex.android.msky.activity.taxi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** "删除位置" (AdressSearchActivity opened from a post): goes back with no place, so the post drops its location. */
class DeleteLocationListener implements View.OnClickListener {
	private final AdressSearchActivity activity;

	DeleteLocationListener(AdressSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResult(Activity.RESULT_OK, new Intent());
		activity.finish();
	}
}

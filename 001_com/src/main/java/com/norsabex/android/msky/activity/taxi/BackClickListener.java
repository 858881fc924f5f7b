package com.norsabex.android.msky.activity.taxi;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.MainActivity;

/** "返回首页" of NoTaxiActivity: back to the home screen (the screens above it close). */
class BackClickListener implements View.OnClickListener {
	private final NoTaxiActivity activity;

	BackClickListener(NoTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}

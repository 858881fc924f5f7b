package com.norsabex.android.msky.activity.bag;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.MainActivity;

/** "首页" of the baggage result: back to the older home screen, closing the screens above it. */
class HomeListener implements View.OnClickListener {
	private final QueryFlyBagResultActivity activity;

	HomeListener(QueryFlyBagResultActivity activity) {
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

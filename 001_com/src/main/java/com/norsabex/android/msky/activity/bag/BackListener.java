package com.norsabex.android.msky.activity.bag;

import android.view.View;

/** "返回" of the baggage result: back to the search. */
class BackListener implements View.OnClickListener {
	private final QueryFlyBagResultActivity activity;

	BackListener(QueryFlyBagResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

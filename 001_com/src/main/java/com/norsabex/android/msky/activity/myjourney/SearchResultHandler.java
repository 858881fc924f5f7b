package com.norsabex.android.msky.activity.myjourney;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.dialog.ProgressUtil;

/** Answer of AddTravelSearchFlightnumActivity's flight search (27): handleSearchResult. */
class SearchResultHandler extends Handler {
	private final AddTravelSearchFlightnumActivity activity;

	SearchResultHandler(AddTravelSearchFlightnumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 27) {
			ProgressUtil.dismissProgress();
			AddTravelSearchFlightnumActivity.handleSearchResult(activity, msg.getData());
		}
	}
}

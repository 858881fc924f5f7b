package com.norsabex.android.msky.activity.map;

import android.os.Handler;
import android.os.Message;

/**
 * The answer of the map service's "no position" note (dialog 1, one button): the note only tells,
 * the map stays as it is.
 */
class MapHandler extends Handler {
	private final LocationNavigateActivity activity;

	MapHandler(LocationNavigateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
	}
}

package com.norsabex.android.msky.activity.util;

import android.os.Handler;
import android.os.Message;

/**
 * The "city already chosen" dialog (1) was confirmed: the list stays as it is and the grid is
 * shown again.
 */
class OfenFlyCityHandler extends Handler {
	private final OfenFlyCityActivity activity;

	OfenFlyCityHandler(OfenFlyCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.cityAdapter.notifyDataSetChanged();
		}
	}
}

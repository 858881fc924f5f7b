package com.norsabex.android.msky.activity.checkin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** "action.refreshFfpList" (a card changed on another screen): FFPCardListActivity reloads its list with a fresh polling round. */
class CardRefreshReceiver extends BroadcastReceiver {
	private final FFPCardListActivity activity;

	CardRefreshReceiver(FFPCardListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.retryCount = 0;
		activity.onActivityResult(240, android.app.Activity.RESULT_OK, intent);
	}
}

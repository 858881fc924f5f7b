package com.norsabex.android.msky.activity.flightstatus;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** On the back key the soft keyboard of the friend form goes away. */
class FriendBackKeyTask implements Runnable {
	private final SubscribeForFriendActivity activity;

	FriendBackKeyTask(SubscribeForFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null && activity.phoneEdit != null) {
			imm.hideSoftInputFromWindow(activity.phoneEdit.getWindowToken(), 0);
		}
	}
}

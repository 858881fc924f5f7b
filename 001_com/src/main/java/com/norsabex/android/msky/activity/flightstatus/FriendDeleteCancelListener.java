package com.norsabex.android.msky.activity.flightstatus;

import android.content.DialogInterface;

/** Not confirmed: the friend stays subscribed. */
class FriendDeleteCancelListener implements DialogInterface.OnClickListener {
	private final SubscribeForFriendActivity activity;

	FriendDeleteCancelListener(SubscribeForFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

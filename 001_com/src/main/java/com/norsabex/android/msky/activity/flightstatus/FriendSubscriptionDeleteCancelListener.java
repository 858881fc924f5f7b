package com.norsabex.android.msky.activity.flightstatus;

import android.content.DialogInterface;

/** "取消" on deleting a subscription: nothing is deleted. */
class FriendSubscriptionDeleteCancelListener implements DialogInterface.OnClickListener {
	private final SubscribeForFriendActivityNew activity;

	FriendSubscriptionDeleteCancelListener(SubscribeForFriendActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

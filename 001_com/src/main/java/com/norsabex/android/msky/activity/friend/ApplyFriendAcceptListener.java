package com.norsabex.android.msky.activity.friend;

import android.view.View;

/** "同意" of the invitation screen: answers the invitation with type 1. */
class ApplyFriendAcceptListener implements View.OnClickListener {

	private final ApplyFriendSettingActivity activity;

	ApplyFriendAcceptListener(ApplyFriendSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ApplyFriendSettingActivity.responseInvite(activity, 1);
	}
}

package com.norsabex.android.msky.activity.friend;

import android.view.View;

/** "拒绝" of the invitation screen: answers the invitation with type 2. */
class ApplyFriendRejectListener implements View.OnClickListener {

	private final ApplyFriendSettingActivity activity;

	ApplyFriendRejectListener(ApplyFriendSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ApplyFriendSettingActivity.responseInvite(activity, 2);
	}
}

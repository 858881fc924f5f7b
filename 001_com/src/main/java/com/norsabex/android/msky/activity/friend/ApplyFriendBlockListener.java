package com.norsabex.android.msky.activity.friend;

import android.view.View;

/** "屏蔽" of the invitation screen: answers the invitation with type 3. */
class ApplyFriendBlockListener implements View.OnClickListener {

	private final ApplyFriendSettingActivity activity;

	ApplyFriendBlockListener(ApplyFriendSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ApplyFriendSettingActivity.responseInvite(activity, 3);
	}
}

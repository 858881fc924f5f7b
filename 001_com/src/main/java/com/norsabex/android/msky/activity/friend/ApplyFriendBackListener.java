package com.norsabex.android.msky.activity.friend;

import android.view.View;

/** Back arrow of the invitation screen: closes it. */
class ApplyFriendBackListener implements View.OnClickListener {

	private final ApplyFriendSettingActivity activity;

	ApplyFriendBackListener(ApplyFriendSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

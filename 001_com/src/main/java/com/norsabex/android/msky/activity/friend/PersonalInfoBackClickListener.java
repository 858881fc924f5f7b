package com.norsabex.android.msky.activity.friend;

import android.view.View;

/** Back arrow of the friend card: closes it. */
class PersonalInfoBackClickListener implements View.OnClickListener {

	private final FriendsOfPersonalInfoActivity activity;

	PersonalInfoBackClickListener(FriendsOfPersonalInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

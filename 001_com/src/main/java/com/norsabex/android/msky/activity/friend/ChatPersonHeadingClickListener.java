package com.norsabex.android.msky.activity.friend;

import android.view.View;

/** The head row of the profile (its social accounts): the binding menu (QQ / Sina / cancel) opens. */
class ChatPersonHeadingClickListener implements View.OnClickListener {

	private final ChatPersonInformationActivity activity;

	ChatPersonHeadingClickListener(ChatPersonInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ChatPersonInformationActivity.showSharePopup(activity, v, activity.bindPopupLayout);
	}
}

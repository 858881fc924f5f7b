package com.norsabex.android.msky.activity.friend;

import android.view.View;
import android.widget.Button;

/** A button of the age group menu: its words become the age group shown; the menu closes. */
class ChatPersonAgeClickListener implements View.OnClickListener {

	private final ChatPersonInformationActivity activity;

	ChatPersonAgeClickListener(ChatPersonInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof Button) {
			activity.ageGroupView.setText(((Button) v).getText());
		}
		ChatPersonInformationActivity.dismissAgePopup(activity);
	}
}

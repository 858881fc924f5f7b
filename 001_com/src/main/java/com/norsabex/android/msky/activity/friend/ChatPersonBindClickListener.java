package com.norsabex.android.msky.activity.friend;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.account.AccountBindActivity;

/** The binding menu: the menu closes; QQ or Sina opens the older account binding screen. */
class ChatPersonBindClickListener implements View.OnClickListener {

	private final ChatPersonInformationActivity activity;

	ChatPersonBindClickListener(ChatPersonInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ChatPersonInformationActivity.dismissSharePopup(activity);
		if (v.getId() == R.id.bn_pop_qqbind || v.getId() == R.id.bn_pop_sinabind) {
			activity.startActivity(new Intent(activity, AccountBindActivity.class));
		}
	}
}

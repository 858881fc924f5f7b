package com.norsabex.android.msky.activity.chat;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.flightstatus.FlightAttentionListActivity;

/** "我的航班" of the add panel: the followed flights, whose chosen one comes back as text ("returnMsg") for the input. */
class AddClickListener implements View.OnClickListener {

	private final ChatActivity activity;

	AddClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.emojiPanel.setVisibility(View.GONE);
		Intent intent = new Intent(activity, FlightAttentionListActivity.class);
		intent.putExtra("fromActivity", "ChatActivity");
		activity.startActivityForResult(intent, activity.imageRequestCode);
	}
}

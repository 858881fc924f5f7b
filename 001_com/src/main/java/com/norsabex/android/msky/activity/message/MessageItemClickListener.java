package com.norsabex.android.msky.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/** A tapped message opens it (MessageInfoActivity, by "message_id"). */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	private final MessageActivityNew activity;

	MessageItemClickListener(MessageActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof Bundle)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, "com.norsabex.android.msky.activity.message.MessageInfoActivity");
		intent.putExtra("message_id", ((Bundle) item).getLong("message_id"));
		activity.startActivity(intent);
	}
}

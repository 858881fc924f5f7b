package com.norsabex.android.msky.activity.message;

import android.content.DialogInterface;

/** Confirmed: the checked summaries are deleted on the server (then on the device). */
class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	private final MessageListActivity activity;

	ConfirmDeleteListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		MessageListActivity.sendDeleteRequest(activity);
	}
}

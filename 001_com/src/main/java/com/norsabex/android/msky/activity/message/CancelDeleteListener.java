package com.norsabex.android.msky.activity.message;

import android.content.DialogInterface;

/** Not confirmed: nothing is deleted and the selection is dropped. */
class CancelDeleteListener implements DialogInterface.OnClickListener {
	private final MessageListActivity activity;

	CancelDeleteListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (activity.selectedIds != null) {
			activity.selectedIds.clear();
		}
	}
}

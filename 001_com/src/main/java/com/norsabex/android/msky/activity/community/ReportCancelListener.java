package com.norsabex.android.msky.activity.community;

import android.content.DialogInterface;

/** "取消" of PostDetailsActivity's ask before it reports the topic: only closes the ask. */
class ReportCancelListener implements DialogInterface.OnClickListener {
	private final PostDetailsActivity activity;

	ReportCancelListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

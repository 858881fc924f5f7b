package com.norsabex.android.msky.activity.community;

import android.content.DialogInterface;

/** "取消" of PostDetailsActivity's ask before it deletes the topic: only closes the ask. */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	private final PostDetailsActivity activity;

	DeleteCancelListener(PostDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

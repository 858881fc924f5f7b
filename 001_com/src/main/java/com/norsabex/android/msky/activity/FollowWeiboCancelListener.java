package com.norsabex.android.msky.activity;

import android.content.DialogInterface;

/**
 * "取消" of the follow-on-Weibo question: the question closes.
 */
class FollowWeiboCancelListener implements DialogInterface.OnClickListener {

	FollowWeiboCancelListener(MainActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.norsabex.android.msky.activity.util;

import android.content.DialogInterface;

/** "取消" of the follow-on-Weibo question: the question closes. */
class CancelFollowClickListener implements DialogInterface.OnClickListener {

	CancelFollowClickListener(MoreFunctionActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

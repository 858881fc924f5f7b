package com.norsabex.android.msky.activity.util;

import android.os.Handler;
import android.os.Message;

import com.norsabex.android.msky.util.ShareDialog;

/** The summary picture is stored: shares it (the stored "share_image") through a new share helper. */
class RefreshHandler extends Handler {
	private final YearSummaryActivity activity;

	RefreshHandler(YearSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.shareHelper = new ShareDialog(activity, (String) null, 1);
		activity.shareHelper.share(1);
	}
}

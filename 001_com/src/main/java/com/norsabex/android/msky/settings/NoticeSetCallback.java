package com.norsabex.android.msky.settings;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet;

/** Answer to sending the chosen message level (1000020): handed to the screen (no answer changes nothing). */
class NoticeSetCallback implements OkRequestCallBack {
	private final CustomMessageActivity activity;

	NoticeSetCallback(CustomMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (data instanceof S2cMsgNoticeSet) {
			activity.handleSetResult((S2cMsgNoticeSet) data);
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}

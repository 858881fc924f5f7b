package com.norsabex.android.msky.settings;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.app.entity.s2c.data.S2cMsgNoticeSet;

/** Answer to sending the message settings (1000020): a failure is said (no answer counts as one). */
class MessageNoticeSetCallback implements OkRequestCallBack {
	private final MessageSettingsActivity activity;

	MessageNoticeSetCallback(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		activity.showSyncResult(data instanceof S2cMsgNoticeSet ? (S2cMsgNoticeSet) data : null);
	}

	@Override
	public void onError(String url, Exception e, String... body) {
		activity.showSyncResult(null);
	}
}

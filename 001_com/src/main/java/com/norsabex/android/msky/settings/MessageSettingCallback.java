package com.norsabex.android.msky.settings;

import cn.hx.msky.mob.p1.s2c.data.S2cMessageSetting;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/** Answer to the message settings request (200400): the server's settings are shown and kept. */
class MessageSettingCallback implements OkRequestCallBack {
	private final MessageSettingsActivity activity;

	MessageSettingCallback(MessageSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (data instanceof S2cMessageSetting) {
			activity.applySetting((S2cMessageSetting) data);
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}

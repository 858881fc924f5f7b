package com.norsabex.android.msky.app.module.setting;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Answer of the trip protection switch update (1103002): it carries nothing the screen shows;
 * errors are shown by OkHttpWrapper.
 */
class ProtectUpdateCallback implements OkRequestCallBack {
	private final SettingsActivity activity;

	ProtectUpdateCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}

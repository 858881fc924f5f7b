package com.norsabex.android.msky.settings;

import com.braranor.android.lib.common.network.OkRequestCallBack;

/**
 * Answer of the trip protection switch update (1103002) sent from the settings screen: the answer
 * carries nothing the screen shows; errors are shown by OkHttpWrapper.
 */
class ProtectSwitchUpdateCallback implements OkRequestCallBack {

	private final SettingsActivity activity;

	ProtectSwitchUpdateCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}

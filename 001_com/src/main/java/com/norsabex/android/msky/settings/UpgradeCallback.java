package com.norsabex.android.msky.settings;

import com.braranor.android.lib.common.network.OkRequestCallBack;

import cn.hx.msky.mob.p1.s2c.data.S2cUpgrade;

/** Answer of the settings screen's version check (100003): goes to handleUpgrade; errors are shown by OkHttpWrapper. */
class UpgradeCallback implements OkRequestCallBack {

	private final SettingsActivity activity;

	UpgradeCallback(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (data instanceof S2cUpgrade) {
			activity.handleUpgrade((S2cUpgrade) data);
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}

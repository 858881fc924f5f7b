package com.norsabex.android.msky.app.module.setting;

import android.view.View;

/** The title's "缓存清理": the cache menu. */
class RightTextClickListener implements View.OnClickListener {
	private final SettingsActivity activity;

	RightTextClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showClearCacheDialog();
	}
}

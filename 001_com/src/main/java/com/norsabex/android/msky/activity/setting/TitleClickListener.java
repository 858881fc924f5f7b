package com.norsabex.android.msky.activity.setting;

import android.view.View;

/**
 * "缓存清理" in the title bar: shows the cache menu.
 */
class TitleClickListener implements View.OnClickListener {

	private final SettingsActivity activity;

	TitleClickListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showCachePopup(v, activity.cacheMenuLayout);
	}
}

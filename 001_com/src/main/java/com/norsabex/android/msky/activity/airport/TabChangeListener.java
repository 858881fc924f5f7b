package com.norsabex.android.msky.activity.airport;

import android.graphics.Color;
import android.widget.TabHost;

/**
 * Marks the overview tab's label green while it is the shown tab (the colour onCreate gives it)
 * and grey while another tab is shown.
 */
class TabChangeListener implements TabHost.OnTabChangeListener {
	private final AirportTabhost activity;

	TabChangeListener(AirportTabhost activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (activity.overviewLabel == null) {
			return;
		}
		activity.overviewLabel.setTextColor("机场概况".equals(tabId) ? Color.parseColor("#59a91a") : Color.parseColor("#666666"));
	}
}

package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

import com.braranor.android.lib.common.session.UserSession;
import com.norsabex.android.msky.R;

/**
 * The two search tabs: the first searches by departure and arrival city (mode 1), the second by
 * flight number (mode -1); the history list follows the mode.
 */
class TabClickListener implements View.OnClickListener {
	private final FlightDynamicActivity activity;

	TabClickListener(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.searchMode = v.getId() == R.id.intl_tab ? -1 : 1;
		UserSession.searchMode = activity.searchMode;
		activity.updateSearchModeUi();
		activity.refreshHistory();
	}
}

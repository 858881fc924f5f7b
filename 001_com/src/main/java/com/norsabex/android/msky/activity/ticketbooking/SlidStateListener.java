package com.norsabex.android.msky.activity.ticketbooking;

import com.norsabex.android.msky.data.PreferenceData;
import com.norsabex.android.msky.view.OnCheckChangedListener;

/** The stops switch of TickectSearchResult4InterActivity: kept for later searches; the routes are filtered again. */
class SlidStateListener implements OnCheckChangedListener {
	private final TickectSearchResult4InterActivity activity;

	SlidStateListener(TickectSearchResult4InterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckChanged(boolean checked) {
		activity.includeStopovers = checked;
		PreferenceData.putMQCBoolean("ticketsearchresultinterstop", checked);
		if (activity.scheduleInfo != null && activity.scheduleInfo.getS2cFlightInfoBean() != null) {
			activity.filterRoutes();
			activity.refreshList();
		}
	}
}

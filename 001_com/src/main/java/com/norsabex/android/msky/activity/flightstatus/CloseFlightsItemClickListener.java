package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;
import android.widget.AdapterView;

import com.braranor.android.lib.common.s2c.S2cSearchTkSub;
import com.norsabex.android.msky.business.Flight;

/**
 * A tapped flight opens its ticket information for the searched date. The list's header takes
 * position 0, so the first flight is position 1.
 */
class CloseFlightsItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchCloseFlightsResultActivity activity;

	CloseFlightsItemClickListener(SearchCloseFlightsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 1 || position > activity.displayedFlights.size()) {
			return;
		}
		S2cSearchTkSub flight = activity.displayedFlights.get(position - 1);
		Flight.goToTicketInfoCivil(activity, flight, activity.requestDateString);
	}
}

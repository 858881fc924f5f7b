package com.norsabex.android.msky.fragment;

import android.os.Handler;
import android.os.Message;

/** The itinerary answer (114): shown, unless the fragment's views are gone meanwhile. */
class ItineraryHandler extends Handler {
	private final FlightItineraryFragment fragment;

	ItineraryHandler(FlightItineraryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 114 && !fragment.viewDestroyed && fragment.getActivity() != null) {
			fragment.showItinerary(msg.getData());
		}
	}
}

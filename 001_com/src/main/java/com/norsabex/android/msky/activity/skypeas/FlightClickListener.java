package com.norsabex.android.msky.activity.skypeas;

import android.view.View;

/** The delaying page's flight: its punctuality. */
class FlightClickListener implements View.OnClickListener {
	private final SkypeasDelayingFragment fragment;

	FlightClickListener(SkypeasDelayingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		GuessTexts.openFlight(fragment.getActivity(), fragment.guessData);
	}
}

package com.norsabex.android.msky.activity.airport;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.taxi.TaxiHomeActivity;

/** The taxi button: the taxi service screen, as the airport home page opens it. */
class BusClickListener implements View.OnClickListener {
	private final AirPortBus bus;

	BusClickListener(AirPortBus bus) {
		this.bus = bus;
	}

	@Override
	public void onClick(View v) {
		bus.startActivity(new Intent(bus, TaxiHomeActivity.class));
	}
}

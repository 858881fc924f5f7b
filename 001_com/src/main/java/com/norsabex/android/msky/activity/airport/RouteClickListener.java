package com.norsabex.android.msky.activity.airport;

import android.view.View;
import android.widget.Toast;

/**
 * The public transport button: the plans from the user's position to the airport (the airport's
 * place is known once the driving route was asked for); before that, a note.
 */
class RouteClickListener implements View.OnClickListener {
	private final AirPortBus bus;

	RouteClickListener(AirPortBus bus) {
		this.bus = bus;
	}

	@Override
	public void onClick(View v) {
		if (bus.origin == null || bus.destination == null) {
			Toast.makeText(bus, "正在定位，请稍候", Toast.LENGTH_SHORT).show();
			return;
		}
		AirPortBus.queryBusRoute(bus);
	}
}

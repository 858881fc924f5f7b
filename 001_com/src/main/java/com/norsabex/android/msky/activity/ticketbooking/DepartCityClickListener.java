package com.norsabex.android.msky.activity.ticketbooking;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.util.SelectAllCityActivity;

/** A city row of TicketSearchOneWayActivity opens the city list: the departure row with request 1, the arrival row with 2. */
class DepartCityClickListener implements View.OnClickListener {
	private final TicketSearchOneWayActivity activity;

	DepartCityClickListener(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SelectAllCityActivity.class),
				v.getId() == R.id.yx_single_arrivecity_layout ? 2 : 1);
	}
}

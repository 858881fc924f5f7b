package com.norsabex.android.msky.activity.bag;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.airline.SelectAirCropActivity;

/** The airline row of QueryFlyBagActivity opens the airline list with the current airline; the choice comes back with request 8. */
class AircorpClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	AircorpClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectAirCropActivity.class);
		intent.putExtra("aircorpCode", activity.aircorpCode);
		activity.startActivityForResult(intent, 8);
	}
}

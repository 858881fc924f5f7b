package com.norsabex.android.msky.app.module.bag;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.app.module.airline.SelectAirCropActivity;

/**
 * The airline of QueryFlyBagActivity opens this version's airline list (SelectAirCropActivity,
 * which drops its first row for the query's type) with the current airline; the choice comes
 * back with request code 8.
 */
class AircorpClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	AircorpClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectAirCropActivity.class);
		intent.putExtra("aircorpCode", activity.aircorpCode);
		intent.putExtra("type", QueryFlyBagActivity.queryFlag);
		activity.startActivityForResult(intent, 8);
	}
}

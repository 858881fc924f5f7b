package com.norsabex.android.msky.activity.bag;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.util.SelectAllCityActivity;

/** The departure city's icon of QueryFlyBagActivity: opens the city list for the departure (request 3). */
class StartCityClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	StartCityClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SelectAllCityActivity.class), 3);
	}
}

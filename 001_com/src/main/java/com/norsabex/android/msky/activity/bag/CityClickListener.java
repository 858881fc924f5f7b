package com.norsabex.android.msky.activity.bag;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.util.SelectAllCityActivity;

/** A city row of QueryFlyBagActivity opens the city list: the first row the departure (request 3), the second the arrival (4). */
class CityClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	CityClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, SelectAllCityActivity.class), v.getId() == R.id.row2 ? 4 : 3);
	}
}

package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.activity.util.SelectAllCityActivity;

/** The depart / arrive city rows of AddTravelDetailsActivity: the city list, answered as request 3 (depart) or 4 (arrive). */
class CityClickListener implements View.OnClickListener {

	private final AddTravelDetailsActivity activity;

	CityClickListener(AddTravelDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int requestCode = v.getId() == R.id.return_city_layout ? activity.endCityRequestCode : activity.cityRequestCode;
		activity.startActivityForResult(new Intent(activity, SelectAllCityActivity.class), requestCode);
	}
}

package com.norsabex.android.msky.activity.flightstatus;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;
import com.norsabex.android.msky.R;

/**
 * The date rows: the date picker (UmeClass.DATE_SELECT_ACTIVITY) for the flight number search's
 * date (request 1) or the city search's date (request 2); its "date" comes back to
 * onActivityResult.
 */
class DateClickListener implements View.OnClickListener {
	private final FlightDynamicActivity activity;

	DateClickListener(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		boolean cityDate = v.getId() == R.id.dateRow2;
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.DATE_SELECT_ACTIVITY);
		intent.putExtra("Parameter", activity.departDate);
		activity.startActivityForResult(intent, cityDate ? activity.requestReturnDate : activity.requestDepartDate);
	}
}

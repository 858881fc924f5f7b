package com.norsabex.android.msky.activity.myjourney;

import android.view.View;
import android.widget.Button;

import com.norsabex.android.msky.R;

/**
 * Buttons of MyTravelFlightsActivity's year filter. A year button ("2022年") shows only that
 * year's trips; reset shows all trips again (totals from the server); confirm closes the filter.
 */
class YearClickListener implements View.OnClickListener {
	private final MyTravelFlightsActivity activity;

	YearClickListener(MyTravelFlightsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.reset_button) {
			activity.hasYearFilter = false;
			MyTravelFlightsActivity.clearFilterYear(activity);
			activity.yearTitle.setText("全部行程");
			activity.dismissFilterPopup();
			MyTravelFlightsActivity.startDataLoad(activity);
		} else if (v.getId() == R.id.confirm_button) {
			activity.dismissFilterPopup();
		} else if (v instanceof Button) {
			String label = ((Button) v).getText().toString();
			String year = label.endsWith("年") ? label.substring(0, label.length() - 1) : label;
			MyTravelFlightsActivity.applyYearFilter(activity, year);
		}
	}
}

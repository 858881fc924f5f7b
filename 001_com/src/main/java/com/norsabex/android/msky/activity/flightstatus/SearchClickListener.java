package com.norsabex.android.msky.activity.flightstatus;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/** "查询" by flight number: the number typed (upper-cased) is looked up for the chosen date. */
class SearchClickListener implements View.OnClickListener {
	private final FlightDynamicActivity activity;

	SearchClickListener(FlightDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String flightNo = activity.flightNoInput.getText().toString().trim().toUpperCase();
		if (TextUtils.isEmpty(flightNo)) {
			Toast.makeText(activity, "请输入航班号", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.queryByFlightNo(flightNo, activity.departDate);
	}
}

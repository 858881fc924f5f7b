package com.norsabex.android.msky.activity.airline;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** A row of the airline's service telephones: offers to call its number. */
class ServicePhoneClickListener implements AdapterView.OnItemClickListener {
	private final AirlineDetailActivity activity;

	ServicePhoneClickListener(AirlineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 0 || position >= activity.servicePhones.size()) {
			return;
		}
		Map<String, String> row = activity.servicePhones.get(position);
		activity.dialHandler.removeMessages(0);
		((DialHandler) activity.dialHandler).pendingPhone = row.get("local_phone_num");
		AirlineDetailActivity.showCallDialog(activity, row.get("local_phone_num"));
	}
}

package com.norsabex.android.msky.activity.ticketbooking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Answers to TicketSearchOneWayActivity's search: 53 the domestic tickets, 199 the international
 * schedule. The result screen of that kind opens with the answer ("data"), the date
 * ("request_date") and the search ("request_tk"), and the search is kept in the history. The
 * result screens are named, not linked: they are not yet part of the program (see the README);
 * while they are not, nothing opens.
 */
class OneWayHandler extends Handler {
	static final String DOMESTIC_RESULT = "com.norsabex.android.msky.activity.ticketbooking.TicketSearchResultActivity";
	static final String INTERNATIONAL_RESULT = "com.norsabex.android.msky.activity.ticketbooking.TickectSearchResult4InterActivity";

	private final TicketSearchOneWayActivity activity;

	OneWayHandler(TicketSearchOneWayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 53 && msg.what != 199) {
			return;
		}
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (data == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (java.io.Serializable) data);
		bundle.putString("request_date", activity.dateString);
		if (msg.what == 53) {
			bundle.putSerializable("request_tk", activity.searchParam);
		} else {
			bundle.putSerializable("request_tk", activity.internationalSchedule);
		}
		Intent intent = new Intent();
		intent.setClassName(activity, msg.what == 53 ? DOMESTIC_RESULT : INTERNATIONAL_RESULT);
		intent.putExtras(bundle);
		TicketSearchOneWayActivity.saveSearchHistory(activity);
		if (intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		}
	}
}

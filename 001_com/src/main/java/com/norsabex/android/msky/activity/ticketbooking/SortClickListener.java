package com.norsabex.android.msky.activity.ticketbooking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.norsabex.android.msky.R;

/** The sort button of TicketSearchResultActivity: price up/down, time up/down or airline; the list is sorted again. */
class SortClickListener implements View.OnClickListener {
	private static final int[] NAMES = {R.string.order_price_up, R.string.order_price_down, R.string.order_time_up,
			R.string.order_time_down, R.string.order_aircorp};
	private final TicketSearchResultActivity activity;

	SortClickListener(TicketSearchResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] items = new String[NAMES.length];
		for (int i = 0; i < NAMES.length; i++) {
			items[i] = activity.getString(NAMES[i]);
		}
		new AlertDialog.Builder(activity).setSingleChoiceItems(items, activity.sortType, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.sortType = which;
				activity.sortButton.setText(NAMES[which]);
				TicketSearchResultActivity.rebindAdapter(activity, true);
			}
		}).show();
	}
}

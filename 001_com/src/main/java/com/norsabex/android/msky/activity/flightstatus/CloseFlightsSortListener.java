package com.norsabex.android.msky.activity.flightstatus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import com.norsabex.android.msky.R;

/**
 * The sort button: a choice of the five orders (price up/down, time up/down, airline, in the
 * order of sortType 0-4); the chosen one becomes the button's text and the list is sorted by it.
 */
class CloseFlightsSortListener implements View.OnClickListener {
	static final int[] SORT_LABELS = { R.string.ticket_sort_price_up, R.string.ticket_sort_price_down, R.string.ticket_sort_time_up, R.string.ticket_sort_time_down, R.string.ticket_sort_airline };

	private final SearchCloseFlightsResultActivity activity;

	CloseFlightsSortListener(SearchCloseFlightsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String[] labels = new String[SORT_LABELS.length];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = activity.getString(SORT_LABELS[i]);
		}
		new AlertDialog.Builder(activity).setSingleChoiceItems(labels, activity.sortType,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (which == activity.sortType) {
							return;
						}
						activity.sortType = which;
						activity.sortOptionButton.setText(SORT_LABELS[which]);
						activity.refreshList(true);
					}
				}).show();
	}
}

package com.norsabex.android.msky.activity.util;

import android.content.DialogInterface;

/** The year summary's share picker: hands the chosen item to the screen. */
class ItemClickListener implements DialogInterface.OnClickListener {
	private final YearSummaryActivity activity;

	ItemClickListener(YearSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.handleShareChoice(which);
	}
}

package com.norsabex.android.msky.activity.ticketvalidate;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.business.barcode.CaptureActivity;

/**
 * The scan button: opens the barcode scanner, which verifies a scanned itinerary or travel
 * certificate itself (as the older search form of this package opens it).
 */
class ScanClickListener implements View.OnClickListener {
	private final TicketValidateActivity activity;

	ScanClickListener(TicketValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, CaptureActivity.class));
	}
}

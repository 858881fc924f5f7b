package com.norsabex.android.msky.activity.ticketvalidate.barcode;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.ticketvalidate.TicketValidateActivity;

/** The title's "客票验证" button: the ticket check by typed number instead of scanning. */
class TitleClickListener implements View.OnClickListener {
	private final CaptureActivity activity;

	TitleClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, TicketValidateActivity.class));
	}
}

package com.norsabex.android.msky.activity.ticketvalidate;

import android.content.Intent;
import android.view.View;

/** The title's "搜索" button of a verification result: back to the validation form for a new search. */
class SearchClickListener implements View.OnClickListener {
	private final VerifyReturnActivity activity;

	SearchClickListener(VerifyReturnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.norsabex.android.msky.activity.ticketvalidate.TicketValidateActivity");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		activity.finish();
	}
}

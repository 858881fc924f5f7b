package com.norsabex.android.msky.activity.ticketvalidate;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

/**
 * Marks a row of the drawer while it is pressed. The touch is not consumed, so the row's click and
 * long click still come.
 */
class TicketTouchListener implements View.OnTouchListener {
	private final TicketValidateActivity activity;

	TicketTouchListener(TicketValidateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundColor(Color.LTGRAY);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundColor(Color.TRANSPARENT);
			break;
		default:
			break;
		}
		return false;
	}
}

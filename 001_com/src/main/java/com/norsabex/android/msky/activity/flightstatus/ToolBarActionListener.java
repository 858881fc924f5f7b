package com.norsabex.android.msky.activity.flightstatus;

import android.view.View;

import com.norsabex.android.msky.R;
import com.norsabex.android.msky.view.ToolBarListener;

/**
 * The flight details' tool bar (reported by icon): back closes the screen, share shares the
 * flight (system share choice), attention follows the flight or, when it is followed, stops
 * following it.
 */
class ToolBarActionListener implements ToolBarListener {
	private final FlightDetailActivityNew activity;

	ToolBarActionListener(FlightDetailActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(int res) {
		if (res == R.drawable.title_back) {
			activity.finish();
		} else if (res == R.drawable.title_share) {
			activity.shareFlightStatus(5);
		} else if (res == R.drawable.title_attention) {
			Object tag = activity.attentionButton == null ? null : activity.attentionButton.getTag();
			if (Integer.valueOf(R.drawable.title_attention1).equals(tag)) {
				activity.cancelAttention();
			} else {
				activity.subscribeFlightStatus();
			}
		}
	}
}

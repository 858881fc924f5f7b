package com.norsabex.android.msky.activity.util;

import android.os.Handler;
import android.os.Message;

import com.braranor.android.lib.common.s2c.S2cTripStatP3;

/**
 * The answer to the year summary request (503). A user whose trips are authenticated (authstatus 1)
 * sees the summary; any other gets the tip dialog with the server's description, whose buttons lead
 * to the account settings' authentication or close the screen.
 */
class ResponseHandler extends Handler {
	private final YearSummaryActivity activity;

	ResponseHandler(YearSummaryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 503) {
			return;
		}
		S2cTripStatP3 stat = (S2cTripStatP3) msg.obj;
		if (stat != null && stat.getAuthstatus() != 1) {
			activity.showYearTipDialog(stat.getDescription());
		} else {
			activity.showSummary(stat);
		}
	}
}

package com.norsabex.android.msky.activity.checkin;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.norsabex.android.msky.checkin.checkin.s2c.S2cGetCheckinRemind;

/**
 * Answer to NotCheckinRightNow's notice request (153): when check-in opens and closes, the
 * boarding pass note and the cancel deadline, with the bracketed parts highlighted.
 */
class CheckinRemindHandler extends Handler {
	private final NotCheckinRightNow activity;

	CheckinRemindHandler(NotCheckinRightNow activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Object data = msg.getData() == null ? null : msg.getData().getSerializable("data");
		if (!(data instanceof S2cGetCheckinRemind)) {
			return;
		}
		S2cGetCheckinRemind remind = (S2cGetCheckinRemind) data;
		activity.cutoffLabel.setText(Html.fromHtml(NotCheckinRightNow.formatHighlight(remind.getCheckinBegin())));
		activity.airportLabel.setText(Html.fromHtml(NotCheckinRightNow.formatHighlight(remind.getCheckinEnd())));
		activity.flightLabel.setText(Html.fromHtml(NotCheckinRightNow.formatHighlight(remind.getBoardingpassMemo())));
		activity.hintLabel.setText(Html.fromHtml(NotCheckinRightNow.formatHighlight(remind.getCancelCheckinEnd())));
	}
}

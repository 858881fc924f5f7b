package com.norsabex.android.msky.app.module.boarding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The wallet's acknowledgement ("com.huawei.imax.passbook.flight.ack") of the boarding pass that
 * BoardingCardActivityCurrent handed it: the import is recorded on the server.
 */
class FlightAckReceiver extends BroadcastReceiver {
	private final BoardingCardActivityCurrent activity;

	FlightAckReceiver(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.recordHuaweiWallet();
	}
}

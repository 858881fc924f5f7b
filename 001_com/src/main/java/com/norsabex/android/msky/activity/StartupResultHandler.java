package com.norsabex.android.msky.activity;

import android.os.Handler;
import android.os.Message;

import cn.hx.msky.mob.p1.s2c.data.S2cStartUp;

import com.norsabex.android.msky.dialog.LoadingDialog;

/**
 * Start-up information (71): the annual report link, an upgrade offer or new airports, and the side
 * menu's server entries are taken over.
 */
class StartupResultHandler extends Handler {

	private final MainActivity activity;

	StartupResultHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialog.dismiss();
		if (!(msg.obj instanceof S2cStartUp)) {
			return;
		}
		S2cStartUp startUp = (S2cStartUp) msg.obj;
		MainActivity.saveAnnualReport(startUp);
		if (startUp.getUpgrade() != null) {
			MainActivity.handleUpgrade(activity, startUp);
		}
		activity.updateMenuList(startUp);
	}
}

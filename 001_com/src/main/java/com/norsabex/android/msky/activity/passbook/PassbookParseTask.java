package com.norsabex.android.msky.activity.passbook;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.norsabex.android.msky.checkin.passbook.PassbookParser;
import com.norsabex.android.msky.util.storage.PrefWriter;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;

import com.norsabex.android.msky.app.entity.c2s.param.S2cLatestBoardingPass;

/**
 * Reads one fetched pass file of PassbookListActivity off the UI thread (the program's pass
 * reader keeps it on the phone) and hands the pass to the activity's ListDataHandler (obj; null
 * when the file could not be read).
 */
class PassbookParseTask implements Runnable {
	private final PassbookListActivity activity;
	private final S2cLatestBoardingPass pass;
	private final S2cGetPkPass pkPass;

	PassbookParseTask(PassbookListActivity activity, S2cLatestBoardingPass pass, S2cGetPkPass pkPass) {
		this.activity = activity;
		this.pass = pass;
		this.pkPass = pkPass;
	}

	@Override
	public void run() {
		PassbookBean bean = PassbookParser.parse(PrefWriter.getUserId(activity), pass.getTkNo(), pass.getCoupon(),
				activity.timestamp, pkPass, activity.getApplicationContext());
		activity.detailHandler.obtainMessage(1, bean).sendToTarget();
	}
}

package com.norsabex.android.msky.activity.passbook;

import com.braranor.android.lib.common.storage.adapter.PassbookBean;
import com.norsabex.android.msky.checkin.passbook.PassbookParser;
import com.norsabex.android.umehttp.f.GsonUtil;

import cn.hx.msky.mob.p1.s2c.data.S2cGetPkPass;

/**
 * Reads the fetched pass file of PassbookActivity off the UI thread (the program's pass reader
 * keeps it on the phone) and shows the fresh pass; a file that cannot be read leaves the shown one.
 */
class PassbookRefreshTask implements Runnable {
	private final PassbookActivity activity;
	private final S2cGetPkPass pkPass;

	PassbookRefreshTask(PassbookActivity activity, S2cGetPkPass pkPass) {
		this.activity = activity;
		this.pkPass = pkPass;
	}

	@Override
	public void run() {
		final com.norsabex.android.msky.data.PassbookBean shown = activity.passbook;
		PassbookBean bean = PassbookParser.parse(shown.getUsername(), activity.tkNo, activity.coupon,
				shown.getStamp(), pkPass, activity.getApplicationContext());
		if (bean == null) {
			return;
		}
		final com.norsabex.android.msky.data.PassbookBean fresh = GsonUtil.fromJson(GsonUtil.toJson(bean),
				com.norsabex.android.msky.data.PassbookBean.class);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!activity.isFinishing()) {
					activity.passbook = fresh;
					activity.fillPassbookData();
				}
			}
		});
	}
}

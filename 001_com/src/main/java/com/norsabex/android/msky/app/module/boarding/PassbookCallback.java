package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.activity.boarding.PkPassOpenTask;

/** Answer of BoardingCardActivityNew's pass file request (1401002): the pass is read and shown. */
class PassbookCallback implements OkRequestCallBack {
	private final BoardingCardActivityNew activity;

	PassbookCallback(BoardingCardActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (activity.dao != null) {
			PkPassOpenTask.open(activity, activity.dao.getTktNum(), activity.dao.getCoupon(), data);
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}

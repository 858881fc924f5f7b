package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.norsabex.android.msky.activity.boarding.PkPassOpenTask;

/** Answer of BoardingCardActivityCurrent's pass file request (1401002): the pass is read and shown. */
class CurrentPassbookCallback implements OkRequestCallBack {
	private final BoardingCardActivityCurrent activity;

	CurrentPassbookCallback(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (activity.boardingPassRequest != null) {
			PkPassOpenTask.open(activity, activity.boardingPassRequest.getTktNo(),
					activity.boardingPassRequest.getCoupon(), data);
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}

package com.norsabex.android.msky.app.module.boarding;

import com.braranor.android.lib.common.network.OkRequestCallBack;
import com.braranor.android.lib.common.prefs.PreferenceUtils;

/**
 * Answer of the wallet import record (1401003): the card (ticket number + coupon) is marked as in
 * the wallet, the mark promptHuaweiWallet reads before offering the import again.
 */
class HuaweiWalletRecordCallback implements OkRequestCallBack {
	private final BoardingCardActivityCurrent activity;

	HuaweiWalletRecordCallback(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object data, String url, String... body) {
		if (activity.checkinInfo != null && activity.checkinInfo.getPassengerInfo() != null
				&& activity.boardingPassRequest != null) {
			PreferenceUtils.putString(activity.checkinInfo.getPassengerInfo().getTktNo()
					+ activity.boardingPassRequest.getCoupon(), "1");
		}
	}

	@Override
	public void onError(String url, Exception e, String... body) {
	}
}

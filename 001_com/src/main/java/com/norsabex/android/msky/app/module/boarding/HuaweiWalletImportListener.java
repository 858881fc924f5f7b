package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

/** "导入" of BoardingCardActivityCurrent's wallet dialog: the boarding pass is handed to the wallet. */
class HuaweiWalletImportListener implements View.OnClickListener {
	private final BoardingCardActivityCurrent activity;

	HuaweiWalletImportListener(BoardingCardActivityCurrent activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendHuaweiPassbookBroadcast();
	}
}

package com.norsabex.android.msky.app.module.boarding;

import android.view.View;

/** "导入" of BoardingCardActivityNew's wallet dialog: the boarding pass is handed to the wallet. */
class WalletImportListener implements View.OnClickListener {
	private final BoardingCardActivityNew activity;

	WalletImportListener(BoardingCardActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendHuaweiBroadcast();
	}
}

package com.norsabex.android.msky.activity;

import android.app.Dialog;
import android.view.View;

/**
 * The close mark of the boarding pass rules dialog.
 */
class BoardingRuleDialogCloseListener implements View.OnClickListener {

	private final Dialog dialog;

	BoardingRuleDialogCloseListener(MainActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

package com.norsabex.android.msky.activity.account;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/**
 * "添加" in the title bar: opens the add-certificate screen (told whether an ID card is already there),
 * with the user's names.
 */
class ItemClickListener implements View.OnClickListener {

	private final AccountListActivity activity;

	ItemClickListener(AccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.ADD_CERT_SELECTED);
		intent.putExtra("hasID", activity.hasPassport);
		AccountListActivity.openNameEditor(activity, intent);
	}
}

package com.norsabex.android.msky.activity.account;

import android.view.View;

/**
 * The add button of the empty list: the same as "添加" in the title bar.
 */
class AddCertClickListener implements View.OnClickListener {

	private final AccountListActivity activity;

	AddCertClickListener(AccountListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new ItemClickListener(activity).onClick(v);
	}
}

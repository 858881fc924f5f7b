package com.norsabex.android.msky.activity.friend;

import android.view.View;

/** Back arrow of SystemMsgListActivity: closes it. */
class SystemMsgBackClickListener implements View.OnClickListener {

	private final SystemMsgListActivity activity;

	SystemMsgBackClickListener(SystemMsgListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

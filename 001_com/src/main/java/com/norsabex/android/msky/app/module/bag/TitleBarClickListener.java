package com.norsabex.android.msky.app.module.bag;

import android.view.View;

/** The title bar's share of QueryFlyBagResultActivity: the allowance text through the system share chooser (type 5). */
class TitleBarClickListener implements View.OnClickListener {
	private final QueryFlyBagResultActivity activity;

	TitleBarClickListener(QueryFlyBagResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareByType(5);
	}
}

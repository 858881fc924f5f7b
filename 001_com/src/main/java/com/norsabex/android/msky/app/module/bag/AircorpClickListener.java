package com.norsabex.android.msky.app.module.bag;

import android.content.Intent;
import android.view.View;

import com.braranor.android.lib.common.util.UmeClass;

/**
 * The airline of QueryFlyBagActivity opens the airline list (UmeClass.AIRLINE_SELECT) with the
 * current airline and the query's type; the choice comes back with request code 8.
 */
class AircorpClickListener implements View.OnClickListener {
	private final QueryFlyBagActivity activity;

	AircorpClickListener(QueryFlyBagActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, UmeClass.AIRLINE_SELECT);
		intent.putExtra("aircorpCode", activity.aircorpCode);
		intent.putExtra("type", QueryFlyBagActivity.queryFlag);
		activity.startActivityForResult(intent, 8);
	}
}

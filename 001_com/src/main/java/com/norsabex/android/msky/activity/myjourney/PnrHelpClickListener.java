package com.norsabex.android.msky.activity.myjourney;

import android.content.Intent;
import android.view.View;

import com.norsabex.android.msky.activity.util.WebViewActivity;
import com.norsabex.android.msky.R;

/** "Where is my order number?" of AddTravelByPnrActivity: opens the explanation page. */
class PnrHelpClickListener implements View.OnClickListener {
	private final AddTravelByPnrActivity activity;

	PnrHelpClickListener(AddTravelByPnrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.getString(R.string.order_number_explain));
		intent.putExtra("title", "订单号");
		activity.startActivity(intent);
	}
}

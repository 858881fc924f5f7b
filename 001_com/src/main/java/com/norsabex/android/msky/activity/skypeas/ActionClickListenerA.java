package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/** The footer's right button: the feedback page of the user's prediction order (?orderId=...). */
class ActionClickListenerA implements View.OnClickListener {
	private final SkypeasPredictDetailActivity activity;

	ActionClickListenerA(SkypeasPredictDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.flightDetail == null || activity.flightDetail.getOrderDetail() == null) {
			Toast.makeText(activity, "请稍后重试！", Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, "com.norsabex.android.msky.activity.util.WebViewActivity");
		intent.putExtra("url", activity.feedBackUrl + "?orderId=" + activity.flightDetail.getOrderDetail().getOrderId());
		intent.putExtra("title", "用户反馈");
		activity.startActivity(intent);
	}
}

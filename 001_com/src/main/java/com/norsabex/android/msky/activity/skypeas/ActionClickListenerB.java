package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.view.View;

/** The footer's left button: the rules of the prediction game (introUrl). */
class ActionClickListenerB implements View.OnClickListener {
	private final SkypeasPredictDetailActivity activity;

	ActionClickListenerB(SkypeasPredictDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.norsabex.android.msky.activity.util.WebViewActivity");
		intent.putExtra("url", activity.introUrl);
		intent.putExtra("title", "全民预测规则");
		activity.startActivity(intent);
	}
}

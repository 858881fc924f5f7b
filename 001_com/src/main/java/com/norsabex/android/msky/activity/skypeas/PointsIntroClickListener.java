package com.norsabex.android.msky.activity.skypeas;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

/** "旅豆介绍": opens the points introduction page the details answer named. */
class PointsIntroClickListener implements View.OnClickListener {
	private final SkypeasDetailsActivity activity;

	PointsIntroClickListener(SkypeasDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.introUrl)) {
			return;
		}
		Intent intent = new Intent();
		intent.setClassName(activity, "com.norsabex.android.msky.activity.util.WebViewActivity");
		intent.putExtra("url", activity.introUrl);
		intent.putExtra("title", "旅豆介绍");
		activity.startActivity(intent);
	}
}

package com.norsabex.android.msky.activity.boarding;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norsabex.android.msky.activity.util.WebViewActivity;

/** The guide text under CheckSelectSeatInfoActivity's boarding pass: opens the guide page (guideUrl), when the pass has one. */
class GuideUrlClickListener implements View.OnClickListener {
	private final CheckSelectSeatInfoActivity activity;

	GuideUrlClickListener(CheckSelectSeatInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.showCkiInfo == null || activity.showCkiInfo.getBoardingPass() == null
				|| TextUtils.isEmpty(activity.showCkiInfo.getBoardingPass().getGuideUrl())) {
			return;
		}
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("url", activity.showCkiInfo.getBoardingPass().getGuideUrl());
		activity.startActivity(intent);
	}
}

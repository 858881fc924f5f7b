package com.norsabex.android.msky.fragment;

import android.view.View;

import com.norsabex.android.msky.activity.SplashActivity;

/**
 * "开始体验" on the last guide page: the guide goes away and the client registers with the server
 * (its answer opens the home screen).
 */
class PageFiveClickListener implements View.OnClickListener {

	private final PageFiveFragment fragment;

	PageFiveClickListener(PageFiveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.getActivity() instanceof SplashActivity) {
			SplashActivity activity = (SplashActivity) fragment.getActivity();
			activity.hideViewPager();
			activity.requestInstall();
		}
	}
}

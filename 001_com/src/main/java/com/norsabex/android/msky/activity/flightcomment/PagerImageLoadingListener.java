package com.norsabex.android.msky.activity.flightcomment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Loading of a picture of FlightCommentViewPagerActivity: the screen's handler shows the progress
 * bar while it loads and hides it when it is done, failed or cancelled.
 */
class PagerImageLoadingListener implements ImageLoadingListener {
	private final FlightCommentViewPagerActivity activity;

	PagerImageLoadingListener(FlightCommentViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.handler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.handler.sendEmptyMessage(0);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		activity.handler.sendEmptyMessage(0);
	}
}

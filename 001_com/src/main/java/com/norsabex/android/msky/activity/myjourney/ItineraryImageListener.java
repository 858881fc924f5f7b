package com.norsabex.android.msky.activity.myjourney;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on the itinerary guide picture closes the picture screen. */
class ItineraryImageListener implements PhotoViewAttacher.OnViewTapListener {
	private final UmeItineraryImageActivity activity;

	ItineraryImageListener(UmeItineraryImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		activity.finish();
	}
}

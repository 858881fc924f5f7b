package com.norsabex.android.msky.app.module.myjourney;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on the itinerary picture closes the picture screen. */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    private final UmeItineraryImageActivity activity;

    PhotoTapListener(UmeItineraryImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}

package com.norsabex.android.msky.app.module.community;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/** A tap on LargerMapActivity's picture closes the viewer. */
class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    private final LargerMapActivity activity;

    PhotoTapListener(LargerMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}

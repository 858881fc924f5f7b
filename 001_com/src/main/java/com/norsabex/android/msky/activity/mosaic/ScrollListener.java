package com.norsabex.android.msky.activity.mosaic;

import android.view.View;

import com.norsabex.android.msky.app.common.view.CameraScrollView;

/**
 * The cards over the camera picture moved to a card: its point is marked and the arrows show only where
 * there is a card to go to.
 */
class ScrollListener implements CameraScrollView.ScrollListener {

    private final ShareCameraPhotoActivity activity;

    ScrollListener(ShareCameraPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollSettled(int targetPosition) {
        if (activity.scrollPoints != null) {
            activity.scrollPoints.setCurrentIndex(targetPosition);
        }
        int count = activity.scrollView.getChildCount();
        activity.prevButton.setVisibility(targetPosition > 0 ? View.VISIBLE : View.INVISIBLE);
        activity.nextButton.setVisibility(targetPosition < count - 1 ? View.VISIBLE : View.INVISIBLE);
    }
}

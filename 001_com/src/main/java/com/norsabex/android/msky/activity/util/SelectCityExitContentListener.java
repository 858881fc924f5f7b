package com.norsabex.android.msky.activity.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Search ends: when the list has slid back down, the title bar is shown again.
 */
class SelectCityExitContentListener implements Animation.AnimationListener {

    private final SelectCityActivity activity;

    SelectCityExitContentListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.titleBar.setVisibility(View.VISIBLE);
        activity.findViewById(com.norsabex.android.msky.R.id.content_frame).clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

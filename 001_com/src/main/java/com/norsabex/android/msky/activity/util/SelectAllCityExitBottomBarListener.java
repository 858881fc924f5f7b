package com.norsabex.android.msky.activity.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Search ends: the domestic/overseas bar has slid back in.
 */
class SelectAllCityExitBottomBarListener implements Animation.AnimationListener {

    private final SelectAllCityActivity activity;

    SelectAllCityExitBottomBarListener(SelectAllCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

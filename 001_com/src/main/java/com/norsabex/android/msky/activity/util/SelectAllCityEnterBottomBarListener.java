package com.norsabex.android.msky.activity.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Search starts: the domestic/overseas bar has slid out and is hidden.
 */
class SelectAllCityEnterBottomBarListener implements Animation.AnimationListener {

    private final SelectAllCityActivity activity;

    SelectAllCityEnterBottomBarListener(SelectAllCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.bottomBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.norsabex.android.msky.activity.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Search ends: the lower bar is back.
 */
class SelectAllCityExitLowerBarListener implements Animation.AnimationListener {

    private final SelectAllCityActivity activity;

    SelectAllCityExitLowerBarListener(SelectAllCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.findViewById(com.norsabex.android.msky.R.id.city_bottom2).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package com.norsabex.android.msky.activity.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Search starts: the lower bar has slid down and is hidden.
 */
class SelectAllCityEnterLowerBarListener implements Animation.AnimationListener {

    private final SelectAllCityActivity activity;

    SelectAllCityEnterLowerBarListener(SelectAllCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.findViewById(com.norsabex.android.msky.R.id.city_bottom2).setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

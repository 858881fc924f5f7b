package com.norsabex.android.msky.activity.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Search starts: when the search box has slid up, the title bar is gone and the box takes the focus.
 */
class SelectAllCityEnterHeaderListener implements Animation.AnimationListener {

    private final SelectAllCityActivity activity;

    SelectAllCityEnterHeaderListener(SelectAllCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.titleBar.setVisibility(View.GONE);
        activity.findViewById(com.norsabex.android.msky.R.id.selectcity_header_panel).clearAnimation();
        activity.findViewById(com.norsabex.android.msky.R.id.SearchBox).requestFocus();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

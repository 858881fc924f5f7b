package com.norsabex.android.msky.app.module.skypeas;

import android.support.v4.view.ViewPager;

/**
 * Keeps the card the user swiped to in SkypeasDelayGuessActivity, so a reload of the cards shows it
 * again.
 */
class GuessPageChangeListener implements ViewPager.OnPageChangeListener {
    private final SkypeasDelayGuessActivity activity;

    GuessPageChangeListener(SkypeasDelayGuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.initialPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package com.norsabex.android.msky.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.norsabex.android.msky.fragment.BasePageFragment;

/**
 * Guide pages turned: the shown page plays its animation in, the others are reset; the page point row
 * marks the shown page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final SplashActivity activity;

    PageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.fragments.size(); i++) {
            Fragment fragment = activity.fragments.get(i);
            if (fragment instanceof BasePageFragment && fragment.getView() != null) {
                ((BasePageFragment) fragment).setPageVisible(i == position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

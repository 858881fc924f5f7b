/*
 * Feeds the splash ViewPager by reading the activity's fragments list on every call, so the page
 * count and each page match whatever that list holds at that moment.
 */
package com.norsabex.android.msky.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A {@link FragmentPagerAdapter} that returns a fragment corresponding to one of the sections/tabs/pages.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    final SplashActivity activity;

    public SectionsPagerAdapter(SplashActivity splashActivity, FragmentManager fm) {
        super(fm);
        this.activity = splashActivity;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list makes get throw IndexOutOfBoundsException.
        return activity.fragments.get(position);
    }
}

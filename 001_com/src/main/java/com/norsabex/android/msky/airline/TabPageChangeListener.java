package com.norsabex.android.msky.airline;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * A tab shown loads its airline data (the telephone and plane type pages load only when shown).
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
    private final AirlineDetailContainerActivity activity;

    TabPageChangeListener(AirlineDetailContainerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position)
    {
        Object page = ((FragmentPagerAdapter) activity.viewPager.getAdapter()).getItem(position);
        if (page instanceof AirlineDetailFragment)
        {
            ((AirlineDetailFragment) page).reloadCorpInfo(0, "");
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}

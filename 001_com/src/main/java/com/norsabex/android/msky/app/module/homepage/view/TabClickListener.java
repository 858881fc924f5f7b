package com.norsabex.android.msky.app.module.homepage.view;

import android.view.View;

/**
 * A tapped tab of BottomTabPageIndicator shows its page; tapping the tab of the page already shown
 * tells the reselect listener.
 */
class TabClickListener implements View.OnClickListener {
    private final BottomTabPageIndicator indicator;

    TabClickListener(BottomTabPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        if (indicator.viewPager == null || !(v instanceof BottomTabPageIndicator.TabView)) {
            return;
        }
        int oldSelected = indicator.viewPager.getCurrentItem();
        int newSelected = ((BottomTabPageIndicator.TabView) v).getTabIndex();
        indicator.viewPager.setCurrentItem(newSelected);
        if (oldSelected == newSelected && indicator.reselectListener != null) {
            indicator.reselectListener.onTabReselected(newSelected);
        }
    }
}

package com.norsabex.android.msky.app.module.homepage.view;

import android.view.View;

/**
 * Brings the selected tab of BottomTabPageIndicator into the middle when the tabs are wider than the
 * bar (the scroll stays within the tabs' row); no tab, no scroll.
 */
class ScrollRunnable implements Runnable {
    private final BottomTabPageIndicator indicator;
    private final View tabView;

    ScrollRunnable(BottomTabPageIndicator indicator, View tabView) {
        this.indicator = indicator;
        this.tabView = tabView;
    }

    @Override
    public void run() {
        if (tabView != null && indicator.getChildCount() > 0) {
            int maxScroll = Math.max(0, indicator.getChildAt(0).getWidth() - indicator.getWidth());
            int scrollPos = tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2;
            indicator.scrollTo(Math.min(Math.max(0, scrollPos), maxScroll), 0);
        }
        indicator.scrollRunnable = null;
    }
}

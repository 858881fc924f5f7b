package com.norsabex.android.msky.app.module.homepage.view;

import android.support.v4.view.ViewPager;

/**
 * 切换页面的提醒
 *
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {

}

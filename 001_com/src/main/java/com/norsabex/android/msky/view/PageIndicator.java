package com.norsabex.android.msky.view;

import android.support.v4.view.ViewPager.OnPageChangeListener;

/**
 * 页面显示指示器
 */
public interface PageIndicator extends OnPageChangeListener {
	
}

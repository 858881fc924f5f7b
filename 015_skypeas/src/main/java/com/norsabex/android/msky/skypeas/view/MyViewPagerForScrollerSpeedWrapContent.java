/*
 * A ViewPager whose page-change scroll uses a fixed duration and whose height follows its tallest
 * child. The constructor swaps the pager's private mScroller by reflection for a Scroller that
 * ignores the duration it is asked for; setSpeed only stores a value, so it reaches the scroller
 * only if init is called after it.
 */
package com.norsabex.android.msky.skypeas.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class MyViewPagerForScrollerSpeedWrapContent extends ViewPager {

	SpeedScroller scroller = null;
	Context context = null;
	private int scrollSpeed = 600;

	public MyViewPagerForScrollerSpeedWrapContent(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public void init() {
		initScroller();
	}

	public void setSpeed(int mduration) {
		this.scrollSpeed = mduration;
	}

	// 通过反射替换 ViewPager 的 mScroller，以控制翻页速度
	private void initScroller() {

		Field mScroller = null;
		try {
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			scroller = new SpeedScroller(context, new DecelerateInterpolator());
			scroller.setDuration(scrollSpeed);
			// If the field is missing or inaccessible, the exception is printed and the pager
			// keeps its own scroller.
			mScroller.set(this, scroller);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private class SpeedScroller extends Scroller {
		private int duration = 500;

		public SpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			// The duration the pager passes in is replaced by the stored one, so every page change
			// takes the same time.
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		public void setDuration(int time) {
			duration = time;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Each child is measured with an unspecified height to get its natural height; with no
			// children the height stays 0.
			child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight();
			if (h > height)
				height = h;
		}

		// EXACTLY forces the pager to the tallest child's height, whatever height the parent
		// allowed.
		heightMeasureSpec = MeasureSpec
				.makeMeasureSpec(height, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}
}

/*
 * Stacks the visible children in one vertical column, each placed directly below the previous one.
 * A child narrower than this view is centred, and a wider one starts at x 0. The height is the
 * value from setHeight, or, when that is 0, the summed child heights resolved against the spec.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyScrollView extends ViewGroup {
	private int fixedHeight;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int chooseSize(int measureSpec, int preferred) {
		int result;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = preferred;
			break;
		case MeasureSpec.AT_MOST:
			result = preferred < specSize ? preferred : specSize;
			break;
		case MeasureSpec.EXACTLY:
			result = specSize;
			break;
		default:
			result = preferred;
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int prev = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			int width = child.getMeasuredWidth();
			int height = child.getMeasuredHeight();
			// A view 400 wide with a child 300 wide gives left 50; a wider child extends past the
			// right edge.
			if (width < getWidth()) {
				int left = (getWidth() - width) / 2;
				child.layout(left, prev, left + width, prev + height);
			} else
				child.layout(0, prev, child.getMeasuredWidth(), prev + height);
			prev += height;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// With Integer.MAX_VALUE preferred, AT_MOST takes all of the offered width.
		int width = chooseSize(widthMeasureSpec, Integer.MAX_VALUE);
		int height;
		// 0 means wrap the summed heights of the children that are not GONE, as onLayout places.
		if (fixedHeight == 0) {
			int contentHeight = 0;
			for (int i = 0; i < getChildCount(); i++)
				if (getChildAt(i).getVisibility() != View.GONE)
					contentHeight += getChildAt(i).getMeasuredHeight();
			height = chooseSize(heightMeasureSpec, contentHeight);
		} else
			height = fixedHeight;
		setMeasuredDimension(width, height);
	}

	/**
	 * Read only in onMeasure, so it applies at the next measure pass; passing 0 restores the
	 * summed height.
	 */
	public void setHeight(int height) {
		fixedHeight = height;
	}
}

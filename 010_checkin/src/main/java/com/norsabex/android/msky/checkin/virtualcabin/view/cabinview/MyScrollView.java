/*
 * Stacks its visible children top to bottom and centres any child that is narrower than the
 * container. The height comes from setHeight when it is nonzero, or else from the sum of the
 * visible children's heights within the parent's limits.
 */
package com.norsabex.android.msky.checkin.virtualcabin.view.cabinview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** 
 * @Description: 纵向依次排列子控件并水平居中的容器
 * @ClassName: MyScrollView 
 */
public class MyScrollView extends ViewGroup {

	/**
	 * 0 means measure from the children; any other value is used as the measured height as is.
	 */
	private int height;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Children are measured with the container's own specs, so each one can ask for up to the
		// full width.
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// Integer.MAX_VALUE as the default makes the width take the full AT_MOST limit.
		int width = resolveMeasuredSize(widthMeasureSpec, Integer.MAX_VALUE);
		int measuredHeight;
		// A nonzero setHeight value overrides the spec. Otherwise the height is the sum of the
		// children that are not GONE, the ones onLayout places.
		if (height == 0) {
			int totalHeight = 0;
			for (int i = 0; i < getChildCount(); i++) {
				View childAt = getChildAt(i);
				if (childAt.getVisibility() != GONE)
					totalHeight += childAt.getMeasuredHeight();
			}
			measuredHeight = resolveMeasuredSize(heightMeasureSpec, totalHeight);
		} else {
			measuredHeight = height;
		}
		setMeasuredDimension(width, measuredHeight);
	}

	private int resolveMeasuredSize(int widthMeasureSpec, int defaultSize) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int size = MeasureSpec.getSize(widthMeasureSpec);
		int result;
		if (mode == MeasureSpec.EXACTLY) {
			result = size;
		} else if (mode == MeasureSpec.AT_MOST) {
			result = defaultSize >= size ? size : defaultSize;
		} else {
			result = defaultSize;
		}
		return result;

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Running top edge: each visible child is placed directly below the previous one, and GONE
		// children take no space.
		int h = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View childAt = getChildAt(i);
			if (childAt.getVisibility() == GONE) {
				continue;
			}
			int measuredWidth = childAt.getMeasuredWidth();
			int measuredHeight = childAt.getMeasuredHeight();
			// For example, a 300 px child in a 400 px container gets offset 50.
			if (measuredWidth < getWidth()) {
				int offset = (getWidth() - measuredWidth) / 2;
				childAt.layout(offset, h, offset + measuredWidth, h
						+ measuredHeight);
			} else {
				// Children as wide as the container or wider start at x 0 and keep their measured
				// width.
				childAt.layout(0, h, childAt.getMeasuredWidth(), h
						+ measuredHeight);
			}
			h += measuredHeight;
		}
	}

}

/*
 * Stacks its visible children top to bottom with no gaps, and centres horizontally any child
 * narrower than itself. onMeasure measures the children first, then sums their heights unless
 * setFixedHeight gave a non-zero value. onLayout reads the measured sizes to place each child.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class MyScrollView extends ViewGroup {
	/**
	 * When non-zero, onMeasure uses this as the height and ignores the height spec. Zero means the
	 * height comes from the children.
	 */
	private int fixedHeight;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setFixedHeight(int height) {
		fixedHeight = height;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childLeft;
		// Running top edge. Each laid-out child moves it down by its measured height. GONE
		// children are skipped and take no space.
		int childTop = 0;
		View child;
		int width, height;

		for (int index = 0; index < getChildCount(); index++) {
			child = getChildAt(index);
			if (child.getVisibility() == View.GONE)
				continue;
			
			width = child.getMeasuredWidth();
			height = child.getMeasuredHeight();

			// 子View比容器窄时水平居中
			if (width < getWidth()) {
				// Example: container 480 wide and child 300 wide gives left = (480 - 300) / 2 =
				// 90, right = 390.
				childLeft = (getWidth() - width) / 2;
				child.layout(childLeft, childTop, childLeft + width, childTop + height);

				
				childTop += height;
				continue;
			}

			// A child as wide as or wider than the container starts at 0 and keeps its full
			// measured width, so a wider child runs past the right edge.
			childLeft = 0;
			
			child.layout(childLeft, childTop, child.getMeasuredWidth(), childTop + height);

			childTop += height;
		}
	}

	@Override
	protected void onMeasure(int wms, int hms) {
		// Children must be measured before the height loop below reads getMeasuredHeight.
		measureChildren(wms, hms);
  
		// The desired width is Integer.MAX_VALUE. Under AT_MOST this resolves to the spec size,
		// and under UNSPECIFIED it stays Integer.MAX_VALUE.
		int resultWidth = chooseSize(wms, Integer.MAX_VALUE);
		int resultHeight;
		// 如果设置了高度就使用指定
		if (fixedHeight == 0) {
			int totalHeight = 0;

			for (int index = 0; index < getChildCount(); index++) {
				if (getChildAt(index).getVisibility() != View.GONE)
					totalHeight += getChildAt(index).getMeasuredHeight();

			}
			// Example: visible children 100 and 150 high with an AT_MOST 200 spec give min(250,
			// 200) = 200.
			resultHeight = chooseSize(hms, totalHeight);
			
		} else {
			resultHeight = fixedHeight;
		}

		setMeasuredDimension(resultWidth, resultHeight);
	}

	/**
	 * EXACTLY returns the spec size, AT_MOST returns the smaller of desired and spec size, and
	 * UNSPECIFIED returns desired.
	 */
	private static int chooseSize(int spec, int desired) {
		int result, specMode, specSize;

		specMode = MeasureSpec.getMode(spec);
		specSize = MeasureSpec.getSize(spec);

		if (specMode == MeasureSpec.EXACTLY)
			result = specSize;
		else if (specMode == MeasureSpec.AT_MOST)
			result = desired < specSize ? desired : specSize;
		else
			result = desired;

		return result;
	}
}

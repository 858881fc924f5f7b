/*
 * GridView that measures tall enough to show all of its rows, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.norsabex.android.msky.maps.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 设置gridview的高度
 */
public class IMGridView extends GridView {

	public IMGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public IMGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest size
		// that fits. With AT_MOST, the grid can take its full content height.
		int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}
}

/*
 * A GridView that measures itself tall enough for all its rows, so it can sit inside a scrolling
 * parent without needing its own scrolling.
 */
package com.norsabex.android.msky.activity.socialcontact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 高度随内容展开的 GridView，用于嵌套在滚动视图中
 */
public class MyGridView extends GridView {

	public MyGridView(Context context) {
		super(context);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The mode uses the top two bits of a MeasureSpec, so Integer.MAX_VALUE >> 2 is the
		// largest size the spec can carry; with AT_MOST the grid takes its full content height.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);

	}
}

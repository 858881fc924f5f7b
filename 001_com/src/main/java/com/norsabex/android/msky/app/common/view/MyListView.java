package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {

	// 创建三个构造函数，在LayoutInflater的时候会用到该view

	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry. With AT_MOST the
		// list reports its full content height, so every row is laid out rather than scrolled.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,

				MeasureSpec.AT_MOST);

		/** MeasureSpec.AT_MOST值的含义是Size can be any size,so we just make the size as big as it can */

		super.onMeasure(widthMeasureSpec, expandSpec);

		/** 该函数用于做实际的测量,在其中我们需要确保调用setMeasuredDimension()方法，否则会抛出IllegalStateException异常， 该函数完成之后，我们就能通过getMeasureWidth()和getMeasureHeight()方法得到衡量的结果)。 */
	}
}

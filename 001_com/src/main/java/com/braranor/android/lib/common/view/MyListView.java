/*
 * The height spec becomes AT_MOST Integer.MAX_VALUE >> 2, so the list reports the summed height of
 * its items. Shifting by two keeps the size inside the 30 bits a MeasureSpec leaves beside its
 * mode bits.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// 嵌套在ScrollView中时显示全部内容、不自行滚动的ListView
public class MyListView extends ListView
{

	public MyListView(Context context)
	{
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public MyListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

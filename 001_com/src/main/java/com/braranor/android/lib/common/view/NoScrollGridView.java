/*
 * GridView that, like MyGridView, measures with an AT_MOST height of Integer.MAX_VALUE >> 2. Every
 * row is laid out at once, so the grid itself has no hidden content to scroll and leaves scrolling
 * to its container.
 */
package com.braranor.android.lib.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
	super(context);
  }
    public NoScrollGridView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }
    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
     super(context, attrs, defStyle);
    }

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		 super.onMeasure(widthMeasureSpec,MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

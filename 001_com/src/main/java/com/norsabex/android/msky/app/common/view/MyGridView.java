/*
 * A GridView that measures itself at its full content height, so every row is laid out and the
 * grid itself never needs to scroll.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

//禁止GridView滚动
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
       super(context, attrs);
    }

    public MyGridView(Context context) {
       super(context);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
       super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // MAX_VALUE >> 2 fits in the bits MeasureSpec keeps for the size after its two mode bits;
       // AT_MOST with that bound lets the grid grow to its content height.
       int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
              MeasureSpec.AT_MOST);
       super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

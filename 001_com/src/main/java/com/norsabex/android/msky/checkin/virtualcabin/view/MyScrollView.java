/*
 * Stacks its visible children top to bottom and centres any child narrower than itself. Its height
 * is either the sum of the children's heights, bounded by the parent's spec, or the value given to
 * setHeight.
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

    /**
     * A non-zero value replaces the measured height outright and ignores the parent's spec; 0 goes
     * back to summing the children.
     */
    public void setHeight(int height) {
        this.fixedHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = measureSize(widthMeasureSpec, Integer.MAX_VALUE);
        int height;
        if (fixedHeight == 0) {
            int tempHeight = 0;
            // Gone children add nothing; e.g. visible children 40 and 60 tall give 100, reduced to
            // the spec size under AT_MOST.
            for (int i = 0; i < getChildCount(); i++) { if (getChildAt(i).getVisibility() != GONE) tempHeight += getChildAt(i).getMeasuredHeight(); }
            height = measureSize(heightMeasureSpec, tempHeight);
        } else {
            height = fixedHeight;
        }
        setMeasuredDimension(width, height);
    }

    private int measureSize(int spec, int defaultHeight) {
        int result = defaultHeight;
        int mode = MeasureSpec.getMode(spec);
        int specSize = MeasureSpec.getSize(spec);
        if (mode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (mode == MeasureSpec.AT_MOST) {
            if (result >= specSize) { result = specSize; }
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int aviableHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if(child.getVisibility() != GONE){
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                // E.g. a 200 px child in a 300 px group is placed at x 50; a child as wide or
                // wider starts at 0, and each child starts where the previous one ended.
                if(w < getWidth()){
                    int x = (getWidth() - w) / 2;
                    child.layout(x, aviableHeight, x + w, aviableHeight + h);
                }else{
                    child.layout(0, aviableHeight, child.getMeasuredWidth(), aviableHeight + h);
                }
                aviableHeight = aviableHeight + h;
            }
        }
    }
}

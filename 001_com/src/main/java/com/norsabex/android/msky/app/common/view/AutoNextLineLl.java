/*
 * Places children left to right and wraps them onto a new row when the next one would pass the
 * right padding. onMeasure computes each child's rectangle, stores it in childBounds keyed by the
 * child, and takes the last child's bottom as its own height. onLayout then only places children
 * at those stored rectangles, so it relies on onMeasure having run first.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

public class AutoNextLineLl extends LinearLayout {

    int curLeft, curRight, curTop, curBottom;  //当前摆放view的边界
    Hashtable childBounds = new Hashtable();  //保存摆放的子View与其边界的关系

    public AutoNextLineLl(Context context) {
        super(context);
    }

    public AutoNextLineLl(Context context, int width, int height) {
        super(context);
    }

    public AutoNextLineLl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mCount = getChildCount();
        int totalWidth = 0;

        //由于有横向排列摆放不下换行,所以要设置相当的初始值
        curLeft = 0;
        curRight = 0;
        curTop = 5;
        curBottom = 5;

        int firstChildOffset = 0;  //当前行第一个子view的索引
        int prevTop = 0;  //上一个子view的上边界

        for (int i = 0; i < mCount; i++) {
            View child = getChildAt(i);
            // Passing 0 for both specs measures the child unconstrained, so it takes its natural
            // size regardless of this layout's width.
            child.measure(0, 0);  //调用这个方法让child自身先量它自己好了后width和height才有效
            int showWidth = child.getMeasuredWidth();
            int showHeight = child.getMeasuredHeight();
            totalWidth += showWidth;  //当前行已摆放子view的宽度之和
            ChildBounds current = new ChildBounds();  //子view摆放后的坐标用ChildBounds数据对象表示左/上/右/下

            // The first argument counts the children placed since the start of the current row.
            curLeft = getOffsetX(i - firstChildOffset, i);
            curRight = curLeft + child.getMeasuredWidth();

            // Wraps when the right edge, with gaps and padding, passes the width.
            if (curRight + getPaddingRight() > width) {  //判断是否摆满
                totalWidth = showWidth;  //计算下一行的宽度起始值
                firstChildOffset = i;

                curLeft = 0;  //换新行时,左边界从0开始
                curRight = curLeft + child.getMeasuredWidth();
                // The new row's top is the previous child's top plus this child's height plus a 10
                // px gap, so row spacing follows the wrapping child's height.
                curTop = prevTop + showHeight + 10;
            }
            curBottom = curTop + child.getMeasuredHeight();   //当前view的下边界
            prevTop = curTop;

            current.left = curLeft;
            // The stored top is 5 px below curTop while the bottom is not, so the laid-out child
            // is 5 px shorter than measured.
            current.top = curTop + 5;
            current.right = curRight;
            current.bottom = curBottom;
            childBounds.put(child, current);  //保存子view的边界
        }

        //curBottom右下角的y位置,由于父控件调用onMeasure在onLayout之前,所以要在这里设置LinearLayout的高度包含所有摆放的子View
        setMeasuredDimension(width, curBottom);
    }

    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        // Children added without layout params get a 0 x 0 size.
        return new LinearLayout.LayoutParams(0, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int mCount = getChildCount();

        for (int i = 0; i < mCount; i++) {
            View child = getChildAt(i);
            ChildBounds bounds = (ChildBounds) childBounds.get(child);
            if (bounds != null)
                child.layout(bounds.left, bounds.top, bounds.right, bounds.bottom);
        }
    }

    //递归求内边距 + 前面view的宽度
    public int getOffsetX(int times, int currentIndex) {

        // Returns the left padding plus, for each of the times children before currentIndex, its
        // width and a 6 px gap: with padding 10 and earlier widths 40 and 50, the third child in
        // the row starts at 10 + 40 + 6 + 50 + 6 = 112.
        if (times > 0) {
            //递归求前边的view宽度+水平间距
            int offset = getOffsetX(times - 1, currentIndex - 1) + getChildAt(currentIndex - 1).getMeasuredWidth() + 6;
            return offset;
        } else {
            return getPaddingLeft();  //内边距
        }
    }

    private class ChildBounds {
        int left, top, right, bottom;
    }
}

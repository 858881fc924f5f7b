/*
 * Lays children out in wrapping rows. onMeasure measures each child, works out its box and stores
 * it in childBounds keyed by the child view. onLayout only places children from those stored
 * boxes, so it relies on a measure pass having run first.
 */
package com.norsabex.android.msky.app.social.flightcomment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Hashtable;

/**
 * Flow layout: children go left to right, and a new row starts once a child's right edge plus the
 * right padding would pass the parent width.
 */
public class AutoNextLineLl extends LinearLayout
{
    private class ChildBounds
    {
        int left;
        int top;
        int right;
        int bottom;
    }

    //记录每个子View的位置
    Hashtable childBounds = new Hashtable();

    int currentLeft;
    int currentRight;
    //记录上下左右
    int rowTop;
    int rowBottom;

    public AutoNextLineLl(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        int width = MeasureSpec.getSize(widthMeasureSpec);//最大宽度限制

        int count = this.getChildCount();


        currentLeft = 0;
        currentRight = 0;

        rowTop = 5;
        rowBottom = 5;
        int lastRowTop = 0;
        int rowIndex = 0;

        for (int i = 0; i < count; i++)
        {

            View child = getChildAt(i);

            // A measure spec of 0 is UNSPECIFIED with size 0, so each child takes its own desired
            // size and the parent width never constrains it.
            child.measure(0, 0);

            int childHeight = child.getMeasuredHeight();


            ChildBounds bounds = new ChildBounds();
            // i - rowIndex is the child's index within its row. Example: with left padding 10 and
            // earlier row-mates 50 and 60 wide, the left edge is 10+50+6+60+6 = 132.
            currentLeft = computeLeft(i - rowIndex, i);
            currentRight = currentLeft + child.getMeasuredWidth();
            // The wrap test uses the computed right edge, which includes the 6-pixel gaps and the
            // left padding, plus the right padding.
            if (currentRight + getPaddingRight() > width)
            {
                currentLeft = 0;
                currentRight = currentLeft + child.getMeasuredWidth();
                // The new row's top is the previous row's top plus this child's height plus 10,
                // and the other children of the previous row are not used. Example: top 5 and
                // height 40 give 55.
                rowTop = lastRowTop + childHeight + 10;
                rowIndex = i;


            }
            rowBottom = rowTop + child.getMeasuredHeight();


            lastRowTop = rowTop;
            bounds.left = currentLeft;
            // Example: with rowTop 5 and a 40-pixel child, the box runs from 10 to 45, so the
            // child is laid out 5 pixels shorter than it measured.
            bounds.top = rowTop + 5;
            bounds.right = currentRight;
            bounds.bottom = rowBottom;

            childBounds.put(child, bounds);

        }
        // The height is the bottom of the last child placed, and with no children it stays at the
        // initial 5.
        setMeasuredDimension(width, rowBottom);
    }

    protected LayoutParams generateDefaultLayoutParams()
    {
        return new LayoutParams(0, 0);
    }

    protected void onLayout(boolean bl, int l, int t, int r, int b)
    {
        int count = this.getChildCount();

        for (int i = 0; i < count; i++)
        {
            View child = this.getChildAt(i);
            ChildBounds childBounds = (ChildBounds) this.childBounds.get(child);
            if (childBounds != null)
            {
                child.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
            }
        }
    }

    /**
     * Recursively walks back i steps from position, adding each earlier row-mate's measured width
     * plus a 6-pixel gap to the left padding. The recursion depth equals the child's index in its
     * row.
     */
    public int computeLeft(int i, int position)
    {
        int j = 6;
        if (i > 0)
        {
            int left = computeLeft(i - 1, position - 1);
            int width = getChildAt(position - 1).getMeasuredWidth();
            return left + width + j;
        }
        int paddingLeft = this.getPaddingLeft();
        return paddingLeft;
    }
}

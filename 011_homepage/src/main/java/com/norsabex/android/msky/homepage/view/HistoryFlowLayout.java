/*
 * Places child views left to right and wraps to a new row when the next child, with its margins,
 * would pass the available width. onMeasure splits the children into rows and stores each row's
 * height in two parallel lists. onLayout then reads those lists to position the children, so it
 * relies on a preceding measure pass. Both passes force every child's right and bottom margins to
 * 10dp, so only the left and top margins come from the layout params.
 */
package com.norsabex.android.msky.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.business.Tools;

import java.util.ArrayList;
import java.util.List;

public class HistoryFlowLayout extends ViewGroup {

    private Context context;
    /**
     * Index i in rows and in rowHeights describes the same row. Both lists are cleared and rebuilt
     * on every measure.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();

    public HistoryFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistoryFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        rows.clear();
        rowHeights.clear();

        int widthMeasureSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        // Width left for children after horizontal padding, used as the wrapping limit.
        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightMeasureSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec) + getPaddingTop() + getPaddingBottom();

        int maxWidthSize = 0 - getPaddingLeft() - getPaddingRight();
        // Row heights are added onto the vertical padding to give the content height.
        int maxHeightSize = getPaddingTop() + getPaddingBottom();

        // Rows are always grouped. With both EXACTLY, the spec sizes are used as they are.
        {
            int maxHeightInRow = 0;
            List<View> row = new ArrayList<View>();
            int childCount = getChildCount();
            int childRight = 0;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                MarginLayoutParams params = null;
                if (lp instanceof MarginLayoutParams) {
                    params = (MarginLayoutParams) lp;
                } else {
                    // A plain LayoutParams is copied into new MarginLayoutParams whose margins
                    // start at 0. The forced margins set below then affect only this calculation,
                    // not the child's own params.
                    params = new MarginLayoutParams(lp);
                }
                params.rightMargin = Tools.dip2px(context, 10.0F);
                params.bottomMargin = Tools.dip2px(context, 10.0F);
                int viewWidth = child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
                int viewHeight = child.getMeasuredHeight() + params.topMargin + params.bottomMargin;

                // Worked example: with an available width of 300 and children 130 wide including
                // margins, the first two give childRight 130 and then 260. The third gives 390,
                // which is over 300, so the row of two is closed and the third child starts a new
                // row with childRight 130.
                if (childRight + viewWidth > parentWidthSize) {
                    // 当前行放不下，换行
                    maxWidthSize = Math.max(childRight, parentWidthSize);
                    rowHeights.add(maxHeightInRow);
                    rows.add(row);
                    row = new ArrayList<View>();
                    row.add(child);
                    childRight = viewWidth;
                    maxHeightSize += maxHeightInRow;
                    maxHeightInRow = viewHeight;
                } else {
                    // Because parentWidthSize is in the max, the content width is never below the
                    // available width.
                    maxWidthSize = Math.max(childRight, parentWidthSize);
                    maxHeightInRow = Math.max(maxHeightInRow, viewHeight);
                    row.add(child);
                    childRight += viewWidth;
                }

                // The loop closes a row only when a later child doesn't fit, so the last child has
                // to close the final row here.
                if (i == childCount - 1) {
                    rows.add(row);
                    maxWidthSize = Math.max(viewWidth, maxWidthSize);
                    maxHeightSize += maxHeightInRow;
                    rowHeights.add(maxHeightInRow);
                }
            }
            if (widthMeasureSpecMode != MeasureSpec.EXACTLY || heightMeasureSpecMode != MeasureSpec.EXACTLY) {
                parentWidthSize = maxWidthSize;
                parentHeightSize = maxHeightSize;
            } else {
                parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);
                parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);
            }
        }
        setMeasuredDimension(parentWidthSize, parentHeightSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();

        int rowCount = rows.size();
        for (int i = 0; i < rowCount; i++) {
            int rowHeight = rowHeights.get(i);
            List<View> row = rows.get(i);
            int childCount = row.size();
            for (int j = 0; j < childCount; j++) {
                View child = row.get(j);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                MarginLayoutParams params = null;
                if (lp instanceof MarginLayoutParams) {
                    params = (MarginLayoutParams) lp;
                } else {
                    params = new MarginLayoutParams(lp);
                }

                // The same forced margins as in onMeasure keep the positions in line with the
                // widths measured there.
                params.rightMargin = Tools.dip2px(context, 10.0F);
                params.bottomMargin = Tools.dip2px(context, 10.0F);
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();

                int left = childLeft + params.leftMargin;
                int top = childTop + params.topMargin;
                int right = left + childWidth;
                int bottom = top + childHeight;
                child.layout(left, top, right, bottom);
                // The next child starts after this one's width plus both margins, matching the
                // viewWidth summed in onMeasure.
                childLeft += childWidth + params.leftMargin + params.rightMargin;
            }
            // 换行变量赋值
            childLeft = getPaddingLeft();
            // The row height stored in onMeasure already includes the bottom margin, so rows don't
            // overlap.
            childTop += rowHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get MarginLayoutParams, so their layout_margin attributes are
        // read. Only the left and top values survive, because both passes overwrite the right and
        // bottom margins.
        return new MarginLayoutParams(getContext(), attrs);
    }

}

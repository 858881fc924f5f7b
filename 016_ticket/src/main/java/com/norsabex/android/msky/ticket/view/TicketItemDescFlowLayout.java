/*
 * Lays children out in wrapped rows, left to right. onMeasure walks the children in order, forces
 * each one's right margin to 5dp and bottom margin to bottomMargin dp, starts a new row when the
 * next child would overflow the width inside padding, and records each row's views and height in
 * lines and lineHeights. onLayout then reads those lists, so it relies on the measure pass that
 * ran before it.
 */
package com.norsabex.android.msky.ticket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norsabex.android.msky.business.Tools;

import java.util.ArrayList;
import java.util.List;

public class TicketItemDescFlowLayout extends ViewGroup {

    /**
     * Rows of children built by onMeasure, in child order; each index matches lineHeights.
     */
    private List<List<View>> lines = new ArrayList<>();
    private List<Integer> lineHeights = new ArrayList<>();

    private Context context;
    /**
     * In dp, converted on each pass; setBottomMargin does not request a new layout, so a change
     * shows on the next measure.
     */
    private int bottomMargin = 10;

    public TicketItemDescFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TicketItemDescFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measure can run more than once before layout, so rows are rebuilt from scratch each
        // time.
        lines.clear();
        lineHeights.clear();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int measureWidth = 0 - getPaddingLeft() - getPaddingRight();
        int measureHeight = 0 + getPaddingTop() + getPaddingBottom();

        {

            int lineWidth = 0;
            int lineHeight = 0;
            List<View> lineViews = new ArrayList<>();

            int cCount = getChildCount();
            for (int i = 0; i < cCount; i++) {
                View child = getChildAt(i);
                measureChild(child, widthMeasureSpec, heightMeasureSpec);

                MarginLayoutParams lp;
                ViewGroup.LayoutParams vlp = child.getLayoutParams();
                if (vlp instanceof MarginLayoutParams) {
                    lp = (MarginLayoutParams) vlp;
                } else {
                    // Without margin params a fresh copy is used; the forced margins then apply
                    // only to this copy, and onLayout builds the same values again.
                    lp = new MarginLayoutParams(vlp);
                }
                lp.rightMargin = Tools.dip2px(context, 5);
                lp.bottomMargin = Tools.dip2px(context, bottomMargin);

                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                // Wrap check, e.g. width 300 with children of 120, 120 and 100 including margins:
                // 240 fits, adding 100 gives 340, so the third child starts row two.
                if (lineWidth + childWidth > width) {
                    measureWidth = Math.max(lineWidth, width);
                    measureHeight += lineHeight;
                    lineHeights.add(lineHeight);
                    lines.add(lineViews);

                    lineWidth = childWidth;
                    lineHeight = childHeight;
                    lineViews = new ArrayList<>();
                    lineViews.add(child);
                } else {
                    measureWidth = Math.max(lineWidth, width);
                    lineWidth += childWidth;
                    // Row height is the tallest child, bottom margin included, which also forms
                    // the vertical gap to the next row.
                    lineHeight = Math.max(lineHeight, childHeight);
                    lineViews.add(child);
                }

                // The last child closes the open row; with no children the lists stay empty and
                // the height is just the padding.
                if (i == cCount - 1) {
                    lines.add(lineViews);
                    measureWidth = Math.max(childWidth, measureWidth);
                    measureHeight += lineHeight;
                    lineHeights.add(lineHeight);
                }
            }
        }
        // Only when both specs are EXACTLY do the spec sizes replace the computed ones.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        }

        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNumber = lines.size();
        for (int i = 0; i < lineNumber; i++) {
            int lineHeight = lineHeights.get(i);
            List<View> lineViews = lines.get(i);
            int lineViewNumber = lineViews.size();
            for (int y = 0; y < lineViewNumber; y++) {
                View child = lineViews.get(y);
                MarginLayoutParams lp;
                ViewGroup.LayoutParams vlp = child.getLayoutParams();
                if (vlp instanceof MarginLayoutParams) {
                    lp = (MarginLayoutParams) vlp;
                } else {
                    lp = new MarginLayoutParams(vlp);
                }
                lp.rightMargin = Tools.dip2px(context, 5);
                lp.bottomMargin = Tools.dip2px(context, bottomMargin);

                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(
                        childLeft,
                        childTop,
                        childLeft + child.getMeasuredWidth(),
                        childTop + child.getMeasuredHeight()
                );
                // Advances by the same width, margins included, that onMeasure used, so the placed
                // rows match the measured wrapping.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            // The next row starts below this one's recorded height, and left resets to the
            // padding.
            top += lineHeight;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets layout_margin attributes from XML reach children; left and top margins are honored,
        // while right and bottom are overwritten.
        return new MarginLayoutParams(getContext(), attrs);
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
    }
}

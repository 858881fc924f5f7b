/*
 * Extends the platform sliding drawer so that measuring leaves a fixed leading gap, topOffset,
 * before the handle and the content. Both constructors read the orientation and the gap from the
 * layout attributes once. onMeasure then gives the content whatever space remains after the handle
 * and the gap. Along the sliding axis it reports handle plus gap plus content, and across that
 * axis it reports the larger of the handle and the content.
 */
package com.norsabex.android.msky.app.flight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SlidingDrawer;

/** 支持 topOffset 的滑动面板 **/
public class CustomSlidingDrawer extends SlidingDrawer
{
    /**
     * True when the orientation attribute equals 1; it chooses which axis onMeasure takes the gap
     * from.
     */
    private boolean vertical;
    /**
     * The gap is used as raw pixels straight from the attribute, with no dp conversion, and
     * defaults to 0.
     */
    private int topOffset;


    public CustomSlidingDrawer(Context context, AttributeSet attr, int resid)
    {
        super(context, attr, resid);
        // A missing attribute falls back to 1, so the drawer measures as vertical unless the
        // layout says otherwise.
        int orientation = attr.getAttributeIntValue("android", "orientation", 1);
        topOffset = attr.getAttributeIntValue("android", "topOffset", 0);
        vertical = (orientation == 1);
    }


    public CustomSlidingDrawer(Context context, AttributeSet attrs)
    {

        super(context, attrs);
        int orientation = attrs.getAttributeIntValue("android", "orientation", 1);
        topOffset = attrs.getAttributeIntValue("android", "topOffset", 0);
        vertical = (orientation == 1);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // The content budget is derived from the spec size, which means nothing in UNSPECIFIED
        // mode, so such a spec is rejected at once.
        if (widthSpecMode == MeasureSpec.UNSPECIFIED || heightSpecMode == MeasureSpec.UNSPECIFIED)
        {

            throw new RuntimeException("SlidingDrawer cannot have UNSPECIFIED dimensions");
        }

        final View handle = getHandle();
        final View content = getContent();
        // The handle has to be measured first, because its measured size is subtracted from the
        // content's budget.
        measureChild(handle, widthMeasureSpec, heightMeasureSpec);

        if (vertical)
        {
            int topPadding = topOffset;
            int bottomPadding = 0;

            // Example: a spec height of 800, a handle of 60 and topOffset 40 leave 700 for the
            // content; if the content fills it, the reported height is 60 + 40 + 700 = 800.
            int maxHeight = heightSpecSize - handle.getMeasuredHeight() - topPadding - bottomPadding;
            // Passing on the parent's mode lets EXACTLY content fill the remainder while AT_MOST
            // content may come out smaller.
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, heightSpecMode));
            heightSpecSize = handle.getMeasuredHeight() + topPadding + content.getMeasuredHeight();
            widthSpecSize = content.getMeasuredWidth();
            if (handle.getMeasuredWidth() > widthSpecSize)
            {
                widthSpecSize = handle.getMeasuredWidth();
            }

        }
        else
        {

            // The horizontal case mirrors the vertical one, with the gap put on the left of the
            // handle.
            int leftPadding = topOffset;
            int maxWidth = widthSpecSize - handle.getMeasuredWidth() - leftPadding;
            getContent().measure(MeasureSpec.makeMeasureSpec(maxWidth, widthSpecMode), heightMeasureSpec);
            widthSpecSize = leftPadding + handle.getMeasuredWidth() + content.getMeasuredWidth();
            heightSpecSize = content.getMeasuredHeight();
            if (handle.getMeasuredHeight() > heightSpecSize)
            {
                heightSpecSize = handle.getMeasuredHeight();
            }

        }

        // The reported size can be smaller than the spec when the content wraps.
        setMeasuredDimension(widthSpecSize, heightSpecSize);
    }
}

/*
 * Page indicator: a row of count dots drawn from two bitmaps, with the dot at currentIndex shown
 * as selected. setCount precomputes one destination rect per dot, onMeasure sizes the view to that
 * row, and onDraw picks a bitmap for each rect.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import com.norsabex.android.msky.app.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollPointView extends View
{

    private Bitmap normalBitmap;

    private Bitmap selectedBitmap;

    /**
     * Taken from the normal bitmap and used for the selected bitmap as well.
     */
    private Rect srcRect;

    private List<Rect> pointRects;

    private int currentIndex;

    private int count;

    private Paint paint;

    public ScrollPointView(Context context)
    {
        super(context);
        init();
    }
    public ScrollPointView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }
    private void init()
    {
        normalBitmap =
            BitmapFactory.decodeResource(getResources(), R.drawable.scroll_point_normal);
        selectedBitmap =
            BitmapFactory.decodeResource(getResources(), R.drawable.scroll_point_selected);
        srcRect = new Rect(0, 0, normalBitmap.getWidth(), normalBitmap.getHeight());
        pointRects = new ArrayList<Rect>();
        paint = new Paint();
        paint.setAntiAlias(true);
    }
    public final void setCount(int count)
    {
        this.count = count;
        pointRects.clear();
        if (count > 0)
        {
            Rect first = new Rect(0, 0, normalBitmap.getWidth(), normalBitmap.getHeight());
            pointRects.add(first);
            for (int i = 1; i < count; i++)
            {
                Rect rect = new Rect(first);
                // Each step is the dot width plus a gap of three quarters of that width; a width
                // of 8 gives steps of 8 + 6 = 14, so three dots start at x 0, 14 and 28.
                rect.offset((normalBitmap.getWidth() + normalBitmap.getWidth() * 3 / 4) * i, 0);
                pointRects.add(rect);
            }
        }
    }
    /**
     * Redraws the dots; setCount calls neither invalidate() nor requestLayout().
     */
    public final void setCurrentIndex(int currentIndex)
    {
        this.currentIndex = currentIndex;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (int i = 0; i < pointRects.size(); i++)
        {
            // An index outside 0 to count-1 leaves every dot unselected.
            if (i == currentIndex)
            {
                canvas.drawBitmap(selectedBitmap, srcRect, pointRects.get(i), paint);
            }
            else
            {
                canvas.drawBitmap(normalBitmap, srcRect, pointRects.get(i), paint);
            }
        }
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The parent's measure specs are ignored. Example: a width of 8 and a count of 3 give 24 +
        // 12 = 36, exactly the right edge of the last dot at 28 + 8.
        setMeasuredDimension(count * normalBitmap.getWidth() + (count - 1)
            * normalBitmap.getWidth() * 3 / 4, normalBitmap.getHeight());
    }
}

/*
 * Custom view that draws a row of equal-width cells from three bitmaps and animates a highlight
 * that sweeps right and then back left, one cell per redraw. Each onDraw moves position by one,
 * repaints every cell through drawCell, and posts the next redraw. drawCell picks the middle, left
 * or right bitmap by comparing the cell index with position. The cell size comes from the left
 * bitmap and the cell count from the screen width.
 */
package com.norsabex.android.msky.app.social.friend.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.norsabex.android.msky.social.R;

public class MyLoadingView extends View
{
    /**
     * Static, so all instances share it, and each constructor overwrites it from the screen width.
     */
    public static int cellCount = 15;

    public static int idleIndex = -10;

    /**
     * While it equals idleIndex, every cell is drawn once with the right image and no redraw is
     * scheduled.
     */
    private int position = 0;

    Runnable invalidateRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            postInvalidate();
        }
    };

    private int cellWidth = 0;

    private int cellHeight = 0;

    private boolean reversing = false;

    private Paint paint = new Paint();

    private Bitmap leftBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.friend_sort_left);

    private Bitmap middleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.friend_sort_middle);

    private Bitmap rightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.friend_sort_right);

    private Rect srcRect;

    RectF destRect;

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (position == idleIndex)
        {
            for (int i = 0; i < cellCount; i++)
            {
                drawCell(canvas, i);
            }
        }
        else
        {
            if (!reversing)
            {
                // Position is advanced before drawing, so the first frame highlights cell 1. With
                // 4 cells the sequence is 1, 2, 3 (turn), 2, 1, 0 (turn), 1, and so on.
                if (++position < cellCount)
                {
                    for (int i = 0; i < cellCount; i++)
                    {
                        drawCell(canvas, i);
                    }
                    if (position == cellCount - 1)
                        reversing = true;
                }
            }
            else if (--position >= 0)
            {
                // The cells are drawn in reverse order here, but they do not overlap, so the frame
                // looks the same.
                for (int i = cellCount - 1; i >= 0; i--)
                {
                    drawCell(canvas, i);
                }
                if (position == 0)
                    reversing = false;
            }
            postInvalidate();
        }
    }

    private void drawCell(Canvas canvas, int index)
    {
        // Cells sit side by side in one row; top and bottom were fixed in the constructor.
        destRect.left = cellWidth * index;
        destRect.right = destRect.left + cellWidth;
        if (position == index)
            canvas.drawBitmap(middleBitmap, srcRect, destRect, paint);
        else if (position < index)
            canvas.drawBitmap(rightBitmap, srcRect, destRect, paint);
        else if (position > index)
            canvas.drawBitmap(leftBitmap, srcRect, destRect, paint);
    }

    public MyLoadingView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        cellWidth = leftBitmap.getWidth();
        cellHeight = leftBitmap.getHeight();
        srcRect = new Rect(0, 0, cellWidth, cellHeight);

        try
        {
            DisplayMetrics dm = new DisplayMetrics();
            // This leaves room for one cell: a 1080 px wide screen with 40 px cells gives (1080 -
            // 40) / 40 = 26 cells. If this throws, the previous value stays.
            cellCount = (context.getApplicationContext().getResources().getDisplayMetrics().widthPixels - cellWidth)
                    / cellWidth;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        destRect = new RectF();
        destRect.top = 0;
        destRect.bottom = cellHeight;
    }
}

package com.norsabex.android.msky.activity.util;

import android.graphics.Paint;
import android.graphics.RectF;

/**
 * What {@link CircleProgress} draws with: the paints of the progress, the secondary progress and
 * the background circle, the circle's bounds, where the arcs start (-90: at the top), the stroke
 * width, whether wedges are filled and the inset from the view's edges.
 */
class ProgressDrawer
{
    final CircleProgress view;

    final Paint firstPaint = new Paint();

    final Paint secondPaint = new Paint();

    final Paint backgroundPaint = new Paint();

    final RectF rect = new RectF();

    float startAngle = -90;

    int strokeWidth = 10;

    boolean filled = true;

    int offset = 0;

    ProgressDrawer(CircleProgress view)
    {
        this.view = view;
        firstPaint.setAntiAlias(true);
        firstPaint.setColor(CircleProgress.defaultPaintColor);
        secondPaint.setAntiAlias(true);
        secondPaint.setColor(CircleProgress.defaultPaintColor & 0xffffff | 0x66000000);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(0xFFE6E6E6);
        setupStrokeWidth(strokeWidth);
    }

    /** The width of the rings (stroke mode) on all three paints. */
    void setupStrokeWidth(int width)
    {
        strokeWidth = width;
        firstPaint.setStrokeWidth(width);
        secondPaint.setStrokeWidth(width);
        backgroundPaint.setStrokeWidth(width);
    }
}

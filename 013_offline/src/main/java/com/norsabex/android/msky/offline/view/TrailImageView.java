package com.norsabex.android.msky.offline.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The route's trail picture with the plane drawn on it: a marker at the given pixel, pointing
 * along the given heading (radians counterclockwise from north, as LocationInfo.getRadian gives it).
 */
public class TrailImageView extends ImageView {

    private static final float MARKER_DP = 8;

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path marker = new Path();
    private float markerX;
    private float markerY;
    private float radian;
    private boolean hasPosition;

    public TrailImageView(Context context) {
        this(context, null);
    }

    public TrailImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(0xFFFF5722);
        markerPaint.setStyle(Paint.Style.FILL);
    }

    public void updatePosition(float x, float y, float radian) {
        this.markerX = x;
        this.markerY = y;
        this.radian = radian;
        this.hasPosition = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!hasPosition) {
            return;
        }
        float size = MARKER_DP * getResources().getDisplayMetrics().density;
        marker.reset();
        marker.moveTo(0, -size);
        marker.lineTo(size * 0.6f, size);
        marker.lineTo(0, size * 0.5f);
        marker.lineTo(-size * 0.6f, size);
        marker.close();
        canvas.save();
        canvas.translate(markerX, markerY);
        canvas.rotate(-(float) Math.toDegrees(radian));
        canvas.drawPath(marker, markerPaint);
        canvas.restore();
    }
}

package com.braranor.android.lib.common.view.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A ring made of coloured segments, one per CirclePaintData, each as long as its percent (100 is the
 * whole ring), drawn clockwise from the top, with a text (setCirclePercent) in the middle.
 */
public class MultiCircleProgressView extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private List<CirclePaintData> data = new ArrayList<CirclePaintData>();
    private String circlePercent = "";

    public MultiCircleProgressView(Context context) {
        this(context, null);
    }

    public MultiCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(12 * density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
    }

    /** The segments to draw, in order; a null list draws none. */
    public void setData(List<CirclePaintData> data) {
        this.data = data == null ? new ArrayList<CirclePaintData>() : data;
        invalidate();
    }

    public List<CirclePaintData> getData() {
        return data;
    }

    /** The text in the middle of the ring, e.g. "45%". */
    public void setCirclePercent(String circlePercent) {
        this.circlePercent = circlePercent == null ? "" : circlePercent;
        invalidate();
    }

    public String getCirclePercent() {
        return circlePercent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        ringBounds.set(left, top, left + size, top + size);
        float start = -90f;
        for (CirclePaintData segment : data) {
            float sweep = 360f * segment.getPercent() / 100f;
            ringPaint.setColor(segment.getColor());
            canvas.drawArc(ringBounds, start, sweep, false, ringPaint);
            start += sweep;
        }
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(circlePercent, getWidth() / 2f, baseline, textPaint);
    }
}

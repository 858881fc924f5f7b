/*
 * Draws a ChartData built by AxisLayoutBuilder onto a Canvas, using a fresh anti-aliased Paint for
 * each item. drawAxis paints the labels, then the ticks, then the bar segments, then the dot, so
 * each later layer covers the earlier ones and the playhead dot ends up on top of the bar.
 */
package com.norsabex.android.msky.app.flight.weather.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;

import com.norsabex.android.msky.app.flight.chart.model.ChartData;
import com.norsabex.android.msky.app.flight.chart.model.CircleMark;
import com.norsabex.android.msky.app.flight.chart.model.ChartSeries;
import com.norsabex.android.msky.app.flight.chart.model.Label;
import com.norsabex.android.msky.app.flight.chart.model.Marker2;
import com.norsabex.android.msky.app.flight.chart.model.StrokeStyle;
import com.norsabex.android.msky.app.flight.chart.model.TextStyle;

import java.util.ArrayList;

public class AxisRenderer {

    public static void drawAxis(Canvas canvas, ChartData data) {
        drawLabels(canvas, data.getLabels());
        drawVerticalLines(canvas, data.getLines());
        drawHorizontalLines(canvas, data.getPoints());
        drawDot(canvas, data.getStyle());
    }

    public static void drawDot(Canvas canvas, Marker2 dot) {
        Paint paint;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(dot.color);
        canvas.drawCircle(dot.x, dot.y, dot.radius, paint);
    }

    public static void drawLabels(Canvas canvas, ArrayList<Label> labels) {
        Label label;
        // Labels are drawn in list order; the blank entries for odd slots measure zero width and
        // leave nothing visible.
        for (int i = 0; i < labels.size(); i++) {
            label = labels.get(i);
            drawText(canvas, label.text, label.offsetX, label.offsetY,
                    label.style);
        }
    }

    private static void drawHorizontalLines(Canvas canvas, ArrayList<CircleMark> points) {
        for (CircleMark item : points) {
            drawHorizontalLine(canvas, item.x, item.y, item.radius, item.style);
        }
    }

    private static void drawVerticalLines(Canvas canvas, ArrayList<ChartSeries> series) {
        for (ChartSeries item : series) {
            drawVerticalLine(canvas, item.x, item.y, item.radius, item.style);
        }
    }

    private static void drawText(Canvas canvas, String text, float offsetX,
                                 float offsetY, TextStyle style) {
        if (canvas == null || text == null || style == null)
            return;
        Paint paint = new Paint();
        paint.setColor(style.textColor);
        paint.setTextSize(style.textSize);
        paint.setAntiAlias(true);

        // The measured width lets the anchor mean the left edge, the centre or the right edge. For
        // a 40-pixel-wide label at x 350, CENTER starts the text at 330 and RIGHT starts it at
        // 310. Any gravity other than these three draws nothing.
        float width = paint.measureText(text);

        switch (style.gravity) {
            case Gravity.LEFT:
                canvas.drawText(text, offsetX, offsetY, paint);
                break;
            case Gravity.CENTER:
                canvas.drawText(text, offsetX - width / 2, offsetY, paint);
                break;
            case Gravity.RIGHT:
                canvas.drawText(text, offsetX - width, offsetY, paint);
                break;
        }
    }

    /**
     * Segment from x to x + length at height y; the CircleMark radius arrives here as the length.
     */
    private static void drawHorizontalLine(Canvas canvas, float x, float y, float length, StrokeStyle style) {
        Paint paint = new Paint();
        paint.setColor(style.color);
        paint.setStrokeWidth(style.strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawLine(x, y, x + length, y, paint);
    }

    /**
     * Tick centred vertically on y: length 20 at y 60 spans 50 to 70.
     */
    private static void drawVerticalLine(Canvas canvas, float x, float y, float length, StrokeStyle style) {
        Paint paint = new Paint();
        paint.setColor(style.color);
        paint.setStrokeWidth(style.strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawLine(x, y - length / 2, x, y + length / 2, paint);
    }
}

package com.norsabex.android.msky.app.common.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

/**
 * Taps on {@link LineChartViewNew}: a tap inside a point's touch area (plan series first, then the
 * actual one) selects that hour, tells the index listener and redraws.
 */
class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final LineChartViewNew chart;

    ChartGestureListener(LineChartViewNew chart) {
        this.chart = chart;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        int index = find(chart.planRects, e);
        if (index < 0) {
            index = find(chart.actualRects, e);
        }
        if (index < 0) {
            return false;
        }
        chart.selectedIndex = index;
        if (chart.listener != null) {
            chart.listener.onIndexSelected(index);
        }
        chart.invalidate();
        return true;
    }

    private static int find(List<Rect> rects, MotionEvent e) {
        for (int i = 0; i < rects.size(); i++) {
            if (rects.get(i).contains((int) e.getX(), (int) e.getY())) {
                return i;
            }
        }
        return -1;
    }
}

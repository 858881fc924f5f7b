package com.norsabex.android.msky.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

/**
 * Taps on {@link LineChartViewNew}: a tap inside a point's touch area (primary series first, then
 * the secondary one) selects that point, tells the selection listener and redraws.
 */
class GestureHandler extends GestureDetector.SimpleOnGestureListener
{
    private final LineChartViewNew chart;

    GestureHandler(LineChartViewNew chart)
    {
        this.chart = chart;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        int index = find(chart.primaryRects, e);
        if (index < 0)
        {
            index = find(chart.secondaryRects, e);
        }
        if (index < 0)
        {
            return false;
        }
        chart.selectedIndex = index;
        if (chart.selectionListener != null)
        {
            chart.selectionListener.onSelected(index);
        }
        chart.invalidate();
        return true;
    }

    private static int find(List<Rect> rects, MotionEvent e)
    {
        for (int i = 0; i < rects.size(); i++)
        {
            if (rects.get(i).contains((int) e.getX(), (int) e.getY()))
            {
                return i;
            }
        }
        return -1;
    }
}

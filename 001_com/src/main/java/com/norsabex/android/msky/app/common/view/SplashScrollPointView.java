/*
 * Draws a row of round page-indicator dots: the current dot is a full-radius circle in curColor
 * and the others are in otherColor. setPointCount builds the dot rectangles from the current
 * radius and asks for a new layout and redraw. onMeasure sizes the view from pointCount and
 * radius, and onDraw paints the circles at the rectangle centres. radius and type should be set
 * before setPointCount, because the rectangles are not rebuilt when they change.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.app.common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashScrollPointView extends View
{

    private int pointCount;
    private int currentPoint;
    private List<Rect> pointRects;
    private Paint paint;

    private int radius = 10;
    private int curColor = 0xff71b02d;
    private int otherColor = 0xfff63134;

    public SplashScrollPointView(Context context)
    {
        super(context);
        initPaint();
    }

    public SplashScrollPointView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaint();
    }

    public int getCurColor()
    {
        return curColor;
    }

    /**
     * The colour setters do not invalidate; the new colours appear on the next redraw.
     */
    public void setCurColor(int curColor)
    {
        this.curColor = curColor;
    }

    public int getOtherColor()
    {
        return otherColor;
    }

    public void setOtherColor(int otherColor)
    {
        this.otherColor = otherColor;
    }

    /**
     * @Title: initPaint
     * @Description: 初始化画笔
     */
    private void initPaint()
    {
        pointRects = new ArrayList<Rect>();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(otherColor);
    }

    /**
     * @Title: setPointCount
     * @Description: 点的个数
     */
    public void setPointCount(int count)
    {
        pointCount = count;
        pointRects.clear();
        if (count > 0)
        {
            Rect rect = new Rect(0, 0, radius * 2, radius * 2);
            pointRects.add(rect);
            for (int i = 1; i < count; i++)
            {
                Rect rect2 = new Rect(rect);
                // Dots are spaced by one diameter plus a gap of two diameters. With radius 10 the
                // step is 60, so three dots start at x 0, 60 and 120.
                rect2.offset((radius * 2 + radius * 2 * 2) * i, 0);
                pointRects.add(rect2);
            }
        }
        AppLog.log("setPointCount", "" + pointRects.size());
        requestLayout();
        invalidate();
    }

    /**
     * @Title: getPointCnt
     * @Description: 获取全部点的数量
     */
    public int getPointCnt()
    {
        return pointCount;
    }

    /**
     * @Title: setCurrentPoint
     * @Description: 设置当前的点
     */
    /** Same as setCurrentPoint. */
    public void setSelectedIndex(int index)
    {
        setCurrentPoint(index);
    }

    public void setCurrentPoint(int point)
    {
        // Redraws only when the index actually changes, and, as in ScrollPointView, an
        // out-of-range index selects no dot.
        if (currentPoint != point)
        {
            currentPoint = point;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // For three dots of radius 10: 3*20 + 40*2 = 140 wide and 20 high. The specs from the
        // parent are ignored.
        setMeasuredDimension((pointCount * radius * 2 + radius * 2 * 2
                * (pointCount - 1)), radius * 2);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        for (int i = 0; i < pointRects.size(); i++)
        {
            Rect rect = pointRects.get(i);
            if (i == currentPoint)
            {
                paint.setColor(curColor);
                canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
            }
            else
            {
                paint.setColor(otherColor);
                // type 1 draws unselected dots at full size. Any other type shrinks them to two
                // thirds of the radius using integer division, so 10 becomes 6.
                if (type == 1)
                {
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius, paint);
                }
                else
                {
                    canvas.drawCircle(rect.centerX(), rect.centerY(), radius * 2 / 3, paint);
                }
            }
        }
    }

    private int type = 0;

    public int getTYPE()
    {
        return type;
    }

    public void setTYPE(int tYPE)
    {
        type = tYPE;
    }

    public int getRADIUS()
    {
        return radius;
    }

    public void setRADIUS(int rADIUS)
    {
        // The value is converted from dip to pixels only when type is 1, so setTYPE must come
        // before setRADIUS. Other types take the value as raw pixels.
        if (type == 1)
        {
            radius = AppUtils.dipToPx(getContext(), (float) rADIUS);
        }
        else
        {
            radius = rADIUS;
        }
    }

}

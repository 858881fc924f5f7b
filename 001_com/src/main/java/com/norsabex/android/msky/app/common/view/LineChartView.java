/*
 * Renders a 24-hour chart: a colored band across the bottom tenth of the view carrying hour
 * labels, alternating gray and white hour columns above it, and either one point series ("single"
 * style) or two overlaid series ("multi" style) drawn as translucent fills, polylines, dot bitmaps
 * and value labels. The style attribute, read once in the constructor, decides which bitmaps and
 * colors load and which branch onDraw takes. A touch is tested against the per-index rectangle
 * lists to pick selectedIndex, and the release redraws so the flag label moves to that index. All
 * drawing shares one Paint whose color, alpha and stroke width carry over between helpers.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.norsabex.charts.DataSeries;

import java.util.ArrayList;
import java.util.List;

public class LineChartView extends View
{

    private int viewHeight;// 容器高度
    private int viewWidth;// 容器宽度
    private int hourWidth;// 每小时所占的宽度
    private Paint paint;//画笔
    private boolean pressed;
    private int widthPixels;
    private DataSeries sourceData;
    private DataSeries multiSourceData;
    /**
     * Pixel margin subtracted on both the left and the right; the left one becomes the white hour
     * panel in drawAxis.
     */
    private final int axisWidth = 45;
    /**
     * Screen positions of the first series, one per index; the drawing helpers read them in order
     * and fetch labels from sourceData by the same index.
     */
    private List<Point> planPoints = new ArrayList<Point>(25);
    /**
     * Touch hit boxes paired by index with planPoints; onTouchEvent checks these before
     * actualRects, so where the two overlap the first series wins.
     */
    private List<Rect> planRects = new ArrayList<Rect>(25);

    /**
     * Second series positions, drawn only in multi style and matched with multiSourceData by
     * index.
     */
    private List<Point> actualPoints = new ArrayList<Point>(25);
    private List<Rect> actualRects = new ArrayList<Rect>(25);
    private int zeroLineNum = Integer.MIN_VALUE;
    /**
     * Unit suffix appended to every value label.
     */
    private String endStr = "";
    /**
     * Records which series the last hit belonged to; it is false after an actualRects hit.
     */
    private boolean isPlan = false;
    /**
     * False only when the style attribute is "multi".
     */
    private boolean singleStyle = true;

    private int lineColor;
    private int secondLineColor;
    /**
     * Multiplier on textHeight that sets how far above a selected point its label baseline sits;
     * the default is 1.6.
     */
    private float labelOffsetScale;


    /**
     * The second-series bitmaps and extents below are loaded only in multi style and stay null
     * otherwise.
     */
    private Bitmap secondDotBitmap;
    private Bitmap secondDot2Bitmap;
    private Bitmap secondFlagBitmap;
    private Rect secondDotRect;
    private Rect secondDot2Rect;
    private Rect secondFlagRect;
    private double secondDotHalfWidth;
    private double secondDotHalfHeight;
    private double secondDot2HalfWidth;
    private double secondDot2HalfHeight;


    private Bitmap planDotBitmap;
    private Bitmap actualDotBitmap;

    private Bitmap flagBitmap;
    private Rect planDotRect;
    private Rect actualDotRect;
    private Rect flagRect;
    private double planDotHalfWidth;
    private double planDotHalfHeight;
    private double actualDotHalfWidth;
    private double actualDotHalfHeight;
    private float shortLabelWidth;
    private float longLabelWidth;
    private float textHeight;
    /**
     * Index of the point that gets the flag label; it starts as the current hour of the day (0 to
     * 23) and changes on touch.
     */
    private int selectedIndex;

    public LineChartView(Context context, AttributeSet set)
    {
        super(context, set);

        // 属性值获取
        TypedArray ta = context.obtainStyledAttributes(set, R.styleable.Norsabex);
        // Attributes are read by their position in the Norsabex styleable array, so each index
        // here must match that array's order; each one falls back to the given default when
        // absent.
        lineColor = ta.getColor(0, 0xff60a831);
        int dotRes = ta.getResourceId(2, R.drawable.green_dian);
        int dot2Res = ta.getResourceId(3, R.drawable.green_dian2);
        int flagRes = ta.getResourceId(4, R.drawable.green_kapian);

        float labelTextSize = ta.getDimension(11, 20);
        labelOffsetScale = ta.getFloat(8, 1.6f);
        // The style string is required: a missing or empty value throws, "multi" loads a second
        // set of resources, "single" keeps only the first set, and anything else throws.
        String style = ta.getString(9);
        if (TextUtils.isEmpty(style))
        {
            throw new RuntimeException(getClass().getName() + " NOT THE SYTLE ");
        }
        if (style.equals("multi"))
        {
            singleStyle = false;
            secondLineColor = ta.getColor(10, 0xff60a831);

            int dotRes2 = ta.getResourceId(5, R.drawable.green_dian);
            int dot2Res2 = ta.getResourceId(6, R.drawable.green_dian2);
            int flagRes2 = ta.getResourceId(7, R.drawable.green_kapian);
            secondDotBitmap = BitmapFactory.decodeResource(context.getResources(), dotRes2);
            secondDot2Bitmap = BitmapFactory.decodeResource(context.getResources(), dot2Res2);
            secondFlagBitmap = BitmapFactory.decodeResource(context.getResources(), flagRes2);
            secondDotRect = new Rect(0, 0, secondDotBitmap.getWidth(), secondDotBitmap.getHeight());
            secondDot2Rect = new Rect(0, 0, secondDot2Bitmap.getWidth(), secondDot2Bitmap.getHeight());
            secondFlagRect = new Rect(0, 0, secondFlagBitmap.getWidth(), secondFlagBitmap.getHeight());


            // The integer division happens before widening to double, so a 15-pixel-wide bitmap
            // gives 7.0, not 7.5.
            secondDotHalfWidth = secondDotBitmap.getWidth() / 2;
            secondDotHalfHeight = secondDotBitmap.getHeight() / 2;
            secondDot2HalfWidth = secondDot2Bitmap.getWidth() / 2;
            secondDot2HalfHeight = secondDot2Bitmap.getHeight() / 2;
        }
        else if (!style.equals("single"))
        {
            throw new RuntimeException(getClass().getName() + " NOT FOUND SYTLE : " + style);
        }

        // The first-series bitmaps load in both styles; drawValueLabels and drawComparisonLabels
        // also use actualDotBitmap as the marker for the selected point.
        planDotBitmap = BitmapFactory.decodeResource(context.getResources(), dotRes);
        actualDotBitmap = BitmapFactory.decodeResource(context.getResources(), dot2Res);
        flagBitmap = BitmapFactory.decodeResource(context.getResources(), flagRes);
        planDotRect = new Rect(0, 0, planDotBitmap.getWidth(), planDotBitmap.getHeight());
        actualDotRect = new Rect(0, 0, actualDotBitmap.getWidth(), actualDotBitmap.getHeight());
        flagRect = new Rect(0, 0, flagBitmap.getWidth(), flagBitmap.getHeight());

        planDotHalfWidth = planDotBitmap.getWidth() / 2;
        planDotHalfHeight = planDotBitmap.getHeight() / 2;
        actualDotHalfWidth = actualDotBitmap.getWidth() / 2;
        actualDotHalfHeight = actualDotBitmap.getHeight() / 2;
        // One Paint serves every drawing call, so most helpers set their own color and alpha
        // before using it.
        paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
        paint.setTextSize(labelTextSize);
        paint.setAntiAlias(true);
        // Label widths for one- and two-digit hours, used by drawAxis to center each hour label on
        // its column edge.
        shortLabelWidth = measureLabel("0:00");
        longLabelWidth = measureLabel("15:00");
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // top is negative and bottom positive, so a top of -20 and a bottom of 5 give 15 pixels.
        textHeight = Math.abs(fontMetrics.bottom + fontMetrics.top);
        Time t = new Time();
        t.setToNow ();
        // Selects the index of the current hour, so the first draw puts the flag on the point for
        // now.
        selectedIndex = t.hour;
        ta.recycle();
    }

    /**
     * Adds every per-character advance onto textWidth, which starts from the int that
     * getTextWidths returns rather than from zero.
     */
    private float measureLabel(String str)
    {
        float[] widths = new float[str.length()];
        float textWidth = paint.getTextWidths(str, widths);
        for (int i = 0; i < widths.length; i++)
        {
            textWidth += widths[i];
        }
        return textWidth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);// 获取容器全部宽度
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);// 容器高度就等于容器针对高度限制

        // Splits the width left after the two margins into 24 whole-pixel hours; a 1080-pixel view
        // gives (1080 - 90) / 24 = 41, and drawAxis fills the leftover pixels with a final gray
        // rectangle.
        hourWidth = (viewWidth - (axisWidth * 2)) / 24;

    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A down event inside a hit box consumes the event by returning true, so this view also
        // receives the matching up event.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // planRects is searched first; actualRects is checked only in multi style and only
            // when no plan box matched.
            for (int i = 0; i < planRects.size(); i++)
            {
                Rect rect = planRects.get(i);
                if (rect.contains(x, y))
                {
                    selectedIndex = i;
                    isPlan = true;
                    pressed = true;
                    return true;
                }
            }
            if (!singleStyle)
            {

                for (int i = 0; i < actualRects.size(); i++)
                {
                    Rect rect = actualRects.get(i);
                    if (rect.contains(x, y))
                    {
                        selectedIndex = i;
                        isPlan = false;
                        pressed = true;
                        return true;
                    }
                }
            }
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // The selection changes on the down event but the redraw waits for the up event; a
            // release with no earlier hit does nothing here.
            if (pressed)
            {
                pressed = false;
                invalidate();
            }
        }
        // Misses and all other actions fall through to the default View handling.
        return super.onTouchEvent(event);
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        // 调用父类方法
        super.onDraw(canvas);
        // 1.底部时间栏背景
        paint.setAlpha(255);
        // Fills the bottom 10% of the height in the line color; drawAxis then writes the hour
        // labels on top of this band.
        paint.setColor(lineColor);
        canvas.drawRect(0, (float) (viewHeight * 0.9), viewWidth, viewHeight, paint);

        // The axis columns go first so the series fills and lines are painted over them.
        drawAxis(canvas);
        if (singleStyle)
        {
            if (planPoints.size() > 0)
            {
                drawArea(canvas, planPoints, lineColor);
                drawPolyline(canvas, planPoints, lineColor);
                drawIcons(canvas, planPoints, planDotBitmap, planDotRect);
                drawValueLabels(canvas, planPoints, sourceData, lineColor);
            }
        }
        else
        {
            // In multi style every fill is drawn before any polyline, and the second series before
            // the first, so the first series' fill and line end up on top.
            if (actualPoints.size() > 0)
            {
                drawArea(canvas, actualPoints, secondLineColor);
            }
            if (planPoints.size() > 0)
            {

                drawArea(canvas, planPoints, lineColor);
            }

            if (actualPoints.size() > 0)
            {
                drawPolyline(canvas, actualPoints, secondLineColor);
            }
            if (planPoints.size() > 0)
            {
                drawPolyline(canvas, planPoints, lineColor);
            }
            // A vertical gap line is drawn at the first index whenever both lists are non-empty,
            // but at the last index only when the two lists have equal length.
            if (planPoints.size() > 0 && actualPoints.size() > 0)
            {
                drawGapLine(canvas, planPoints.get(0), actualPoints.get(0));
            }
            if (planPoints.size() == actualPoints.size() && planPoints.size() != 0)
            {
                drawGapLine(canvas, planPoints.get(planPoints.size() - 1), actualPoints.get(actualPoints.size() - 1));
            }
            // Dots are drawn after all lines so they cover the joints; an empty list simply draws
            // nothing.
            drawIcons(canvas, actualPoints, secondDotBitmap, secondDotRect);
            drawIcons(canvas, planPoints, planDotBitmap, planDotRect);
            // Comparison labels need both lists at the same non-zero length, because they index
            // both lists with selectedIndex.
            if (planPoints.size() == actualPoints.size() && planPoints.size() != 0)
            {
                drawComparisonLabels(canvas, planPoints, actualPoints, sourceData, multiSourceData);
            }
        }
    }

    /**
     * Redraws the vertical drop from whichever point sits lower on screen (larger y) down to the
     * band top, in that series' color; equal heights draw nothing.
     */
    private void drawGapLine(Canvas canvas, Point planPoint, Point actualPoint)
    {

        if (planPoint.y > actualPoint.y)
        {
            paint.setColor(lineColor);
            canvas.drawLine(planPoint.x, planPoint.y, planPoint.x, (float) (viewHeight * 0.9), paint);
        }
        else if (planPoint.y < actualPoint.y)
        {
            paint.setColor(secondLineColor);
            canvas.drawLine(actualPoint.x, actualPoint.y, actualPoint.x, (float) (viewHeight * 0.9), paint);
        }
    }

    /**
     * Draws the marker, flag and text for selectedIndex, choosing the series by data value. When
     * both values exist, a larger first value puts the first flag on the first point; otherwise,
     * ties included, the second flag goes on the second point. A single present value uses its own
     * series, and two nulls draw nothing. selectedIndex must be valid for the chosen point list,
     * or get throws IndexOutOfBoundsException.
     */
    private void drawComparisonLabels(Canvas canvas, List<Point> planPoints, List<Point> actualPoints, DataSeries dataSeries, DataSeries dataSeries2)
    {


        paint.setAlpha(255);

        Rect r1 = new Rect();
        String fullStr;
        Point point;
        Bitmap flag;
        Bitmap dot;
        float textWidth;
        double r;
        Integer value = dataSeries.getValue(selectedIndex);
        Integer value2 = dataSeries2.getValue(selectedIndex);
        if (value != null && value2 != null)
        {
            if (value > value2)
            {
                flag = flagBitmap;
                dot = actualDotBitmap;
                point = planPoints.get(selectedIndex);

                fullStr = "计划" + value + endStr + "  " + "实际" + value2 + endStr;
            }
            else
            {
                flag = secondFlagBitmap;
                dot = secondDot2Bitmap;
                point = actualPoints.get(selectedIndex);
                fullStr = "计划" + value + endStr + "  " + "实际" + value2 + endStr;
            }
        }
        else if (value2 != null)
        {
            point = actualPoints.get(selectedIndex);
            flag = secondFlagBitmap;
            dot = secondDot2Bitmap;
            paint.setColor(lineColor);
            fullStr = "实际" + value2 + endStr;
        }
        else if (value != null)
        {
            point = planPoints.get(selectedIndex);
            flag = flagBitmap;
            dot = actualDotBitmap;
            paint.setColor(secondLineColor);
            fullStr = "计划" + value + endStr;
        }
        else
        {
            return;
        }

        textWidth = measureLabel(fullStr);

        // Half the flag width is the text width plus 12 pixels of padding, halved, so a 100-pixel
        // label gets a 112-pixel flag centered on the point.
        r = (12 + textWidth) / 2.0f;
        // The marker box is sized from the actualDot half extents whichever bitmap was chosen, so
        // the dot is scaled into that box.
        r1.set((int) (point.x - actualDotHalfWidth), (int) (point.y - actualDotHalfHeight), (int) (point.x + actualDotHalfWidth), (int) (point.y + actualDotHalfHeight));
        canvas.drawBitmap(dot, actualDotRect, r1, paint);

        // The flag runs from two text heights plus the dot half height plus 5 pixels above the
        // point down to 4 pixels below the dot's top edge, so it sits just above the marker.
        r1.set((int) (point.x - r), (int) (point.y - 2 * textHeight - actualDotHalfHeight - 5), (int) (point.x + r), (int) (point.y - actualDotHalfHeight + 4));
        canvas.drawBitmap(flag, flagRect, r1, paint);
        // The text baseline sits labelOffsetScale text heights above the point; with textHeight 15
        // and the default 1.6 that is 24 pixels.
        double offset = textHeight * labelOffsetScale;
        float x = point.x - textWidth / 2;
        float y = (float) (point.y - offset);
        // With both values present, the two parts are drawn separately in their own colors: the
        // first from 8 pixels right of the centered start, the second from 2 pixels left of the
        // point's x.
        if (value != null && value2 != null)
        {
            paint.setColor(lineColor);
            canvas.drawText("计划" + value + endStr + " ", x + 8, y, paint);
            paint.setColor(secondLineColor);
            canvas.drawText(" 实际" + value2 + endStr, point.x - 2, y, paint);
        }
        else
        {
            // A single value is drawn in whichever color its branch set above.
            canvas.drawText(fullStr + " ", x, y, paint);
        }


    }

    /**
     * 在坐标点显示数值标签
     *
     * @param canvas
     * @param points
     */
    private void drawValueLabels(Canvas canvas, List<Point> points, DataSeries dataSeries, int color)
    {
        paint.setColor(color);
        paint.setAlpha(255);
        Rect r1 = new Rect();

        for (int i = 0; i < points.size(); i++)
        {
            Point point = points.get(i);
            // Labels come from dataSeries at the point's index; a null value becomes the text
            // "null" plus endStr through string concatenation.
            String label = dataSeries.getValue(i) + endStr;


            float textWidth = measureLabel(label);


            // (textWidth + padding) / 2 = r
            double r = (12 + textWidth) / 2.0f;
            // Unselected labels sit 1.2 text heights above their point; the selected one moves up
            // to labelOffsetScale text heights so it clears its flag.
            double offset = textHeight * 1.2;
            if (i == selectedIndex)
            {
                // Only the selected index gets the larger marker and the flag, sized the same way
                // as in drawComparisonLabels.
                r1.set((int) (point.x - actualDotHalfWidth), (int) (point.y - actualDotHalfHeight), (int) (point.x + actualDotHalfWidth), (int) (point.y + actualDotHalfHeight));
                canvas.drawBitmap(actualDotBitmap, actualDotRect, r1, paint);

                r1.set((int) (point.x - r), (int) (point.y - 2 * textHeight - actualDotHalfHeight - 5), (int) (point.x + r), (int) (point.y - actualDotHalfHeight + 4));
                canvas.drawBitmap(flagBitmap, flagRect, r1, paint);
                offset = textHeight * labelOffsetScale;
            }
            canvas.drawText(label, point.x - textWidth / 2, (float) (point.y - offset), paint);
        }
    }

    /**
     * 在坐标点绘制圆点图标
     *
     * @param canvas
     * @param points
     */
    private void drawIcons(Canvas canvas, List<Point> points, Bitmap bitmap, Rect rect1)
    {
        // The destination box is always sized from the plan dot's half extents, whatever bitmap is
        // passed, so each bitmap is scaled from rect1 into it.
        Rect r1 = new Rect();
        for (int i = 0; i < points.size(); i++)
        {
            Point point = points.get(i);

            r1.set((int) (point.x - planDotHalfWidth), (int) (point.y - planDotHalfHeight), (int) (point.x + planDotHalfWidth), (int) (point.y + planDotHalfHeight));
            canvas.drawBitmap(bitmap, rect1, r1, paint);
        }
    }


    /**
     * 画折线
     *
     * @param canvas
     */
    private void drawPolyline(Canvas canvas, List<Point> points, int color)
    {
        // points must be non-empty, and onDraw checks the size before calling; the stroke width is
        // not set here and carries over from drawArea, which runs first in onDraw and sets it to
        // 3.
        paint.setAlpha(255);
        paint.setColor(color);
        Point p0 = points.get(0);
        canvas.drawLine(p0.x, (float) (viewHeight * 0.9), p0.x, p0.y, paint);// 从起点到第一个坐标点的一条线
        Point p1 = null;
        for (int i = 1; i < points.size(); i++)
        {
            p1 = points.get(i);
            canvas.drawLine(p0.x, p0.y, p1.x, p1.y, paint);// 上一个点到下一个点直接的连线
            p0 = p1;
        }
        // A single point draws only the rise from the band, since p1 stays null and no closing
        // drop is added.
        if (p1 != null)
        {
            canvas.drawLine(p1.x, p1.y, p1.x, (float) (viewHeight * 0.9), paint);// 从最后一个到终点的一条线
        }
    }

    /**
     * Builds a region from the band top under the first point, along every point, down under the
     * last point and back along the band top; points must be non-empty.
     */
    private void drawArea(Canvas canvas, List<Point> points, int color)
    {
        Path path = new Path();
        paint.setColor(color);
        paint.setStrokeWidth(3);// 设置画笔描述的宽度
        // Set after setColor, which replaces the alpha with the color's own; 50 out of 255 is
        // about 20% opacity, so the hour stripes and the other fill show through.
        paint.setAlpha(50);
        Point p0 = points.get(0);
        path.moveTo(p0.x, (float) (viewHeight * 0.9));
        path.lineTo(p0.x, p0.y);

        for (int i = 1; i < points.size(); i++)
        {
            Point point = points.get(i);
            path.lineTo(point.x, point.y);
        }
        path.lineTo(points.get(points.size() - 1).x, (float) (viewHeight * 0.9));
        // The run to x = 0 lies on the band line itself, and the fill closes back to the start
        // along that same line, so it adds no area.
        path.lineTo(0, (float) (viewHeight * 0.9));

        canvas.drawPath(path, paint);

        path.close();
    }

    /**
     * 显示坐标轴
     *
     * @param canvas
     */
    private void drawAxis(Canvas canvas)
    {
        // White left panel, axisWidth wide, above the band.
        paint.setColor(Color.WHITE);
        // 左侧小时面板
        canvas.drawRect(0, 0, axisWidth, (float) (viewHeight * 0.9), paint);

        // Column edges begin at the left margin; label i is centered on the left edge of column i.
        int start = axisWidth;
        int step = 1;
        int maxCount = 24;

        int i = 0;
        // Runs 25 times, for hours 0 through 24, and each pass draws one label and one column
        // hourWidth wide.
        while (i <= maxCount)
        {
            // 小于10点，按短标签宽度居中，例如0:00
            if (i >= 0 && i < 10)
            {
                paint.setColor(Color.WHITE);
                // Centers the text vertically in the bottom band: with viewHeight 400 and
                // textHeight 15 the baseline is 400 - (40 - 15) / 2 = 387.5.
                double offset = viewHeight - (viewHeight * 0.1 - textHeight) / 2;
                canvas.drawText(i + ":00", start - shortLabelWidth / 2, (float) offset, paint);
            }
            // 10点到24点，按长标签宽度居中，例如15:00
            else if (i >= 10 && i <= 24)
            {
                paint.setColor(Color.WHITE);
                double offset = viewHeight - (viewHeight * 0.1 - textHeight) / 2;
                canvas.drawText(i + ":00", start - longLabelWidth / 2, (float) offset, paint);
            }
            // Even hours get light gray columns and odd hours white ones, giving alternating
            // stripes.
            if (i % 2 == 0)
            {
                paint.setColor(Color.rgb(230, 230, 230));
            }
            else
            {
                paint.setColor(Color.WHITE);
            }
            canvas.drawRect(start, 0, hourWidth + start, (float) (viewHeight * 0.9), paint);// 画矩形

            start += hourWidth;// 移到下一个矩形的x起始坐标
            i = i + step;
        }
        // Fills whatever is left after the 25 columns out to the view's right edge, including the
        // remainder from the integer division for hourWidth.
        paint.setColor(Color.rgb(230, 230, 230));
        canvas.drawRect(start, 0, viewWidth, (float) (viewHeight * 0.9), paint);

    }


    public DataSeries getSourceData()
    {
        return sourceData;
    }

    /**
     * Only stores the series; nothing here invalidates the view, so the caller must trigger a
     * redraw. Values are looked up by the same index as the point lists.
     */
    public void setSourceData(DataSeries dataSeries)
    {
        this.sourceData = dataSeries;
    }

    public DataSeries getMulti_SourceData()
    {
        return multiSourceData;
    }

    /**
     * Values for the second series, read only by drawComparisonLabels in multi style.
     */
    public void setMulti_SourceData(DataSeries multi_SourceData)
    {
        this.multiSourceData = multi_SourceData;
    }


    /**
     * Appended to every value label; setting it does not trigger a redraw.
     */
    public void setEndStr(String endStr)
    {
        this.endStr = endStr;
    }

    public void setWidthPixels(int widthPixels)
    {
        this.widthPixels = widthPixels;
    }

    public void setZeroLineNum(int zeroLineNum)
    {
        this.zeroLineNum = zeroLineNum;
    }
}

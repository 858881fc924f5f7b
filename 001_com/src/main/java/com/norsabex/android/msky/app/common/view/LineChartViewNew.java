/*
 * Draws a 24-hour chart of two point series inside chartRect, whose bounds onLayout derives from
 * the hour label size, the selected marker radius and the stroke widths. onDraw paints hour
 * labels, then filled areas, connecting lines, dashed drop lines and circle markers, in that
 * order, so markers end up on top. Every path is built in one shared Path that each helper resets
 * afterwards, and linePaint's color and dash effect carry over between helpers. Touches go first
 * to a GestureDetector built around ChartGestureListener.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.norsabex.charts.DataSeries;

import java.util.ArrayList;
import java.util.List;

public class LineChartViewNew extends View
{


    private DataSeries sourceData;
    private DataSeries multiSourceData;
    private TextPaint labelPaint;
    private Paint linePaint;
    private Paint fillPaint;
    private RectF chartRect;

    private float timeLabelWidth;
    private float textHeight;
    private DashPathEffect dashEffect;
    private Path path;
    /**
     * Read by every drawing helper, paired by index with actualPoints in drawDashedLines.
     */
    private List<Point> planPoints = new ArrayList<Point>(25);
    List<Rect> planRects = new ArrayList<Rect>(25);

    private List<Point> actualPoints = new ArrayList<Point>(25);
    List<Rect> actualRects = new ArrayList<Rect>(25);
    private int zeroLineNum = Integer.MIN_VALUE;
    private int hourWidth;
    private float chartLeft;

    public LineChartViewNew(Context context)
    {
        super(context);
        initPaints();
    }

    public LineChartViewNew(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    public LineChartViewNew(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * ascent is negative, so an ascent of -17 and a bottom of 5 give a height of 12 pixels.
     */
    public static float measureTextHeight(Paint paint)
    {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float h = Math.abs(metrics.bottom + metrics.ascent);
        return h;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);
        float maxLineWidth = Math.max(linePaint.getStrokeWidth(), fillPaint.getStrokeWidth());
        // The left margin is the larger of two values: half an hour label, so the 0:00 label
        // centered on the edge stays inside the view, or the selected marker radius plus the
        // stroke width. If "00:00" measures 50, its half of 25 beats 10 + 3 = 13. The right margin
        // mirrors the left.
        chartLeft = Math.max(timeLabelWidth / 2, pointRadiusSelected + maxLineWidth);
        float chartRight = r - l - chartLeft;
        float x1 = chartLeft;
        float y1 = maxLineWidth + pointRadiusSelected;
        float x2 = chartRight;
        // The bottom leaves room for one line of text under the chart plus the marker inset.
        float y2 = b - t - textHeight - pointRadiusSelected - maxLineWidth;
        chartRect = new RectF(x1, y1, x2, y2);
        // Whole pixels per hour; the truncation can leave a few pixels unused at the right of the
        // chart area.
        hourWidth = (int) ((chartRect.right - chartRect.left) / 24);
    }

    /**
     * Every constructor runs this, so the paints, the path and the gesture detector exist before
     * the first layout.
     */
    private void initPaints()
    {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
        linePaint.setColor(0xff95daa5);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(3);

        labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Center alignment makes each drawText x the middle of the label.
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xff000000);
        labelPaint.setTextSize(18f);
        timeLabelWidth = labelPaint.measureText("00:00");
        textHeight = measureTextHeight(labelPaint);
        // Dashes of 10 pixels with 3-pixel gaps, starting 1 pixel into the pattern.
        dashEffect = new DashPathEffect(new float[]{10, 3, 10, 3}, 1);
        path = new Path();
        gestureDetector = new GestureDetector(getContext(), new ChartGestureListener(this));
    }

    private GestureDetector gestureDetector;

    public void setListener(IndexListener listener)
    {
        this.listener = listener;
    }

    IndexListener listener;

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Events the gesture detector consumes stop here; the rest go to the default View
        // handling.
        return gestureDetector.onTouchEvent(event) ? true : super.onTouchEvent(event);
    }

    /**
     * Static sizes shared by all instances; the selected radius also feeds the margins in
     * onLayout.
     */
    private static int pointRadiusSelected = 10;
    private static int pointRadius = 6;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Index drawn with the larger circle; it defaults to 0.
     */
    int selectedIndex;

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        drawHourLabels(canvas);
        // Each series' fill goes down before either line, and the second series after the first,
        // so its fill and line cover the first's.
        drawFill(canvas, planPoints, 0xff95daa6);
        drawFill(canvas, actualPoints, 0xffa2da96);
        drawLine(canvas, planPoints, 0xff00b900);
        drawLine(canvas, actualPoints, 0xff68b000);
        drawDashedLines(canvas, planPoints, actualPoints, 0xff949fa8);
        // Markers are drawn last so they cover the line joints and the tops of the dashes.
        drawPoints(canvas, planPoints, 0xff00b900);
        drawPoints(canvas, actualPoints, 0xff68b000);

    }

    private void drawPoints(Canvas canvas, List<Point> points, int color)
    {
        if(points!=null && points.size()>0)
        {
            // A white interior first, then the outline in linePaint's stroke style, giving a
            // hollow ring in the series color.
            fillPaint.setColor(0xffffffff);
            linePaint.setColor(color);

            for(int i=0;i<points.size();i++)
            {
                Point pt = points.get(i);
                if(i == selectedIndex)
                {
                    canvas.drawCircle(pt.x, pt.y, pointRadiusSelected, fillPaint);
                    canvas.drawCircle(pt.x, pt.y, pointRadiusSelected, linePaint);
                }else
                    {
                        canvas.drawCircle(pt.x, pt.y, pointRadius, fillPaint);
                        canvas.drawCircle(pt.x, pt.y, pointRadius, linePaint);
                    }

            }
        }
    }


    /**
     * Draws a dashed vertical from each index down to the chart bottom, starting at the higher of
     * the two series' points there (the smaller y); when the first list is empty it uses the
     * second list alone.
     */
    private void drawDashedLines(Canvas cv, List<Point> p1, List<Point> p2, int color)
    {
        if(p1 != null && p1.size()>0)
        {
            linePaint.setColor(color);
            linePaint.setPathEffect(dashEffect);

            for (int i=0;i<p1.size() ;i++){
                int y = (int) chartRect.bottom;
                Point pt = p1.get(i);
                int y1;
                // When p2 has no point at this index, the drop starts at p1's own point.
                if(p2 != null && p2.size()>=i+1)
                {
                    Point pt2 = p2.get(i);
                    y1 = Math.min(pt.y,pt2.y);
                }
                else
                {
                    y1 = pt.y;
                }

                path.moveTo(pt.x, y1);
                path.lineTo(pt.x, chartRect.bottom);
                cv.drawPath(path, linePaint);
                path.reset();
            }
            // Clearing the effect keeps later lines solid, since linePaint is shared.
            linePaint.setPathEffect(null);
        }else if(p2 != null && p2.size()>0)
            {
                linePaint.setColor(color);
                linePaint.setPathEffect(dashEffect);
                for (int i=0;i<p2.size() ;i++){

                    Point pt = p2.get(i);

                    path.moveTo(pt.x, pt.y);
                    path.lineTo(pt.x, chartRect.bottom);
                    cv.drawPath(path, linePaint);
                    path.reset();
                }
                linePaint.setPathEffect(null);
            }



    }

    /**
     * Connects consecutive points only; unlike the fill, no segment drops to the bottom, and a
     * single point draws nothing.
     */
    private void drawLine(Canvas cv, List<Point> points, int color)
    {
        if(points != null &&points.size()>0)
        {
            linePaint.setAlpha(255);
            linePaint.setColor(color);
            Point p0 = points.get(0);
            for(int i=1;i<points.size();i++)
            {
                Point p1 = points.get(i);
                cv.drawLine(p0.x, p0.y, p1.x, p1.y, linePaint);// 上一个点到下一个点直接的连线
                p0 = p1;
            }

        }
    }

    /**
     * Fills the region under the points down to chartRect.bottom; the last run to chartLeft lies
     * on the bottom line, and filling closes the shape.
     */
    private void drawFill(Canvas cv, List<Point> points, int color)
    {
        if(points != null && points.size() > 0)
        {
            fillPaint.setColor(color);
            Point p1 = points.get(0);
            path.moveTo(p1.x, chartRect.bottom);
            path.lineTo(p1.x, p1.y);
            for (int i=1;i<points.size();i++)
            {
                p1 = points.get(i);
                path.lineTo(p1.x, p1.y);
            }

            path.lineTo(points.get(points.size() - 1).x, chartRect.bottom);
            path.lineTo(chartLeft, chartRect.bottom);

            cv.drawPath(path, fillPaint);

            // Reset so the next helper starts with an empty shared path.
            path.reset();
        }
    }

    private void drawHourLabels(Canvas canvas)
    {

        for (int i = 0; i <= 24; i++) {
            // Label i is centered on chartLeft + i × hourWidth with its baseline at the view's
            // bottom edge, giving 0:00 through 24:00.
            canvas.drawText(i+":00", chartLeft +hourWidth*i,getHeight(),labelPaint);
        }

    }

    /**
     * Callback carrying a point index; setListener stores a single instance.
     */
    public interface IndexListener{
        void onIndexSelected(int index);
    }

    /**
     * These setters only store values; they do not redraw.
     */
    public void setSourceData(DataSeries dataSeries)
    {
        this.sourceData = dataSeries;
    }

    public void setMulti_SourceData(DataSeries multi_SourceData)
    {
        this.multiSourceData = multi_SourceData;
    }




    public void setZeroLineNum(int zeroLineNum)
    {
        this.zeroLineNum = zeroLineNum;
    }

}

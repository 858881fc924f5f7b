/*
 * Converts flown and remaining route positions into chart points. Each position adds an entry to a
 * CAS line and to an altitude line, with X as its sequence number and Y scaled so that a value
 * equal to its divisor reaches 100. The divisors are fixed at construction from ChartScale.
 * buildSeries first computes the time window and flown count, then appends two series per
 * non-empty list and one reference series. Remaining positions continue the X axis after the flown
 * ones, so both lists draw as one timeline. Start and end times hold values only after buildSeries
 * has run.
 */
package com.norsabex.android.msky.app.flight.status.chart;

import android.graphics.Color;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.charts.ChartPoint;
import com.norsabex.charts.LineSeries;

import java.util.ArrayList;

/**
 * 轨迹动态曲线点位计算辅助类.
 * 
 */
public class RouteChartDataBuilder
{
    /**
     * Y values are multiplied by this unit, so a reading equal to its divisor lands at 100.
     */
    private final float xUnit = 100;// the X unit
    private final float yUnit = 100;// the Y unit
    /**
     * 速度曲线颜色
     */
    private String realColor = "#55bf76";
    /**
     * 高度曲线颜色
     */
    private String nextColor = "#429bff";

    /**
     * 已飞点位数量，待飞点位的X值从此开始.
     */
    private int realCount;
    /**
     * 待飞点位数量.
     */
    private int nextCount;
    /**
     * 速度点位Y值的换算基数.
     */
    private int altitudeRange = 1200;
    /**
     * 高度点位Y值的换算基数.
     */
    private int speedRange = 12000;

    /**
     * 开始时间的毫秒数值.
     */
    private long startMillis;
    /**
     * 结束时间的毫秒数值.
     */
    private long endMillis;

    private ArrayList<S2cFlyRoutePos> realPositions;
    private ArrayList<S2cFlyRoutePos> nextPositions;

    /**
     * The series list is a field and buildSeries only appends to it, so calling buildSeries twice
     * yields every series twice.
     */
    private ArrayList<com.norsabex.charts.LineSeries> seriesList;

    /**
     * 根据已飞线、待飞线速度高度的最大值做放大缩小.
     */
    public RouteChartDataBuilder(ArrayList<S2cFlyRoutePos> realPositions, ArrayList<S2cFlyRoutePos> nextPositions)
    {
        this.realPositions = realPositions;
        this.nextPositions = nextPositions;
        seriesList = new ArrayList<com.norsabex.charts.LineSeries>();

        // Large scale raises both divisors by a third, matching the 1600 and 16000 top tick labels
        // that ChartScale produces in that case.
        if(new ChartScale(realPositions,nextPositions).isLargeScale())
        {
            altitudeRange = 1600;
            speedRange = 16000;
        }
        else
        {
            altitudeRange = 1200;
            speedRange = 12000;
        }
    }

    /**
     * 计算已飞、待飞曲线点位数组以及参考线点位数组.
     */
    public ArrayList<com.norsabex.charts.LineSeries> buildSeries()
    {
        // The time range runs first because it also sets realCount, which xValue needs to offset
        // the remaining points.
        computeTimeRange(realPositions,nextPositions);
        seriesList.addAll(buildPosSeries(realPositions,true));
        seriesList.addAll(buildPosSeries(nextPositions,false));
        seriesList.addAll(buildReferenceSeries());
        return seriesList;
    }

    private ArrayList<com.norsabex.charts.LineSeries> buildReferenceSeries()
    {
        final ArrayList<com.norsabex.charts.ChartPoint> rowPoints = new ArrayList<ChartPoint>();
        final ArrayList<com.norsabex.charts.LineSeries> series = new ArrayList<LineSeries>();
        // A single horizontal segment at Y 110 from X 1 to X 2, just above the 100 top of the
        // scaled data, drawn in a near-white color with the flag false.
        rowPoints.add(new ChartPoint(1,110));
        rowPoints.add(new ChartPoint(2,110));
        series.add(new LineSeries(rowPoints,Color.parseColor("#fafafa"),false));
        return series;
    }

    /**
     * 根据实飞点位，计算高度速度点位.
     * 
     * @param positons
     *        飞行点位
     * @param isReal
     *        是已飞还是待飞
     */
    private ArrayList<com.norsabex.charts.LineSeries> buildPosSeries(ArrayList<S2cFlyRoutePos> positons, boolean isReal)
    {
        // An empty list gives no series, so a flight with only flown positions produces three
        // series in total: two data lines plus the reference.
        if(Tools.hasEmptyObject(positons))
        {
            return new ArrayList<LineSeries>();
        }

        ArrayList<com.norsabex.charts.LineSeries> series = new ArrayList<LineSeries>();
        int realColor = Color.parseColor(this.realColor);
        int nextColor = Color.parseColor(this.nextColor);

        if(hasValidRange() || !Tools.hasEmptyObject(positons))
        {
            ArrayList<ChartPoint> speedPoints = new ArrayList<ChartPoint>();
            ArrayList<ChartPoint> altitudePoints = new ArrayList<ChartPoint>();

            // Each position adds one point to each line, so both lines have the same length and
            // the same X values.
            for(int i = 0;i < positons.size();i++)
            {
                S2cFlyRoutePos possData = positons.get(i);
                ChartPoint speedPoint = makeSpeedPoint(possData,i,isReal);
                speedPoints.add(speedPoint);
                ChartPoint altitudePoint = makeAltitudePoint(possData,i,isReal);
                altitudePoints.add(altitudePoint);
            }

            // The third argument is false for flown positions and true for remaining ones, which
            // distinguishes the two kinds of line.
            LineSeries realLine = new LineSeries(speedPoints,realColor,!isReal);
            LineSeries nextLine = new LineSeries(altitudePoints,nextColor,!isReal);

            series.add(realLine);
            series.add(nextLine);
            return series;
        }
        else
        {
            return series;
        }
    }

    /**
     * 速度的点位坐标.
     */
    private ChartPoint makeSpeedPoint(S2cFlyRoutePos source, int location, boolean isReal)
    {
        // Positions that Tools.hasEmptyObject rejects yield a null point, which buildPosSeries
        // adds to the list as is.
        if(Tools.hasEmptyObject(source))
        {
            return null;
        }

        ChartPoint speedPoint;
        float speed;
        String speedAsString = source.getCas();
        try
        {
            // Float.parseFloat throws for null as well as for malformed text, so both end up as 0.
            speed = Float.parseFloat(speedAsString);
        }
        catch(Exception e)
        {
            speed = 0;// 解析失败时取0
        }
        float x = xValue(location,isReal);
        // Example: CAS 600 with divisor 1200 gives 100 * 0.5 = 50; the same CAS on the large scale
        // (1600) gives 37.5.
        float y = yUnit * (speed / altitudeRange);
        speedPoint = new ChartPoint(x,y);
        return speedPoint;
    }

    /**
     * 根据实飞点位，计算高度点位.
     */
    private ChartPoint makeAltitudePoint(S2cFlyRoutePos source, int location, boolean isReal)
    {
        if(Tools.hasEmptyObject(source))
        {
            return null;
        }

        ChartPoint altitudePoint;
        float altitude;
        String altitudeAsString = source.getAlt();
        try
        {
            altitude = Float.parseFloat(altitudeAsString);
        }
        catch(Exception e)
        {
            altitude = 0;// 解析失败时取0
        }
        float x = xValue(location,isReal);
        // Example: altitude 9000 with divisor 12000 gives 75, or 56.25 with 16000.
        float y = yUnit * (altitude / speedRange);

        altitudePoint = new ChartPoint(x,y);
        return altitudePoint;
    }

    /**
     * 处理点位在轴上的X值.
     * 
     * @param location
     *        点位在数组中的位置 0至 i
     * @param isReal
     *        绘制的是已飞点位，还是待飞点位
     */
    private float xValue(final int location, final boolean isReal)
    {
        // With 40 flown positions, the remaining point at index 0 sits at X 40, right after the
        // last flown point at X 39.
        return isReal ? location : realCount + location;
    }

    /**
     * 计算时间有效区间的左右端点.
     */
    private void computeTimeRange(ArrayList<S2cFlyRoutePos> realPositions, ArrayList<S2cFlyRoutePos> nextPositions)
    {

        // With both lists present the window runs from the first flown time to the last remaining
        // time. Otherwise it spans whichever single list has data. With neither list, both times
        // stay 0, which makes TimeAxisUtil return no labels.
        if(!Tools.hasEmptyObject(realPositions,nextPositions))
        {
            String startT = realPositions.get(0).getTime();
            String endT = nextPositions.get(nextPositions.size() - 1).getTime();
            startMillis = TimeAxisUtil.parseTimeMillis(startT);
            endMillis = TimeAxisUtil.parseTimeMillis(endT);
        }
        else if(!Tools.hasEmptyObject(realPositions))
        {
            String startT = realPositions.get(0).getTime();
            String endT = realPositions.get(realPositions.size() - 1).getTime();
            startMillis = TimeAxisUtil.parseTimeMillis(startT);
            endMillis = TimeAxisUtil.parseTimeMillis(endT);
        }
        else if(!Tools.hasEmptyObject(nextPositions))
        {
            String startT = nextPositions.get(0).getTime();
            String endT = nextPositions.get(nextPositions.size() - 1).getTime();
            startMillis = TimeAxisUtil.parseTimeMillis(startT);
            endMillis = TimeAxisUtil.parseTimeMillis(endT);
        }

        if(!Tools.hasEmptyObject(realPositions))
        {
            realCount = realPositions.size();
        }

        if(!Tools.hasEmptyObject(nextPositions))
        {
            nextCount = nextPositions.size();
        }

    }

    /**
     * All four values must be positive; an empty or unparsed time leaves 0 and fails this test.
     */
    private boolean hasValidRange()
    {
        return altitudeRange > 0 && speedRange > 0 && startMillis > 0 && endMillis > 0;
    }

    public long getStartMillis()
    {
        return startMillis;
    }

    public long getEndMillis()
    {
        return endMillis;
    }

}

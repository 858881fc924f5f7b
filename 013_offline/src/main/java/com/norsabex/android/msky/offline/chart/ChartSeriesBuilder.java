/*
 * Turns the real and next route positions into chart line series: a cas line and an altitude line
 * for each non-empty list, plus one light background series. The constructor fixes the vertical
 * limits from ChartAxis's scale decision. buildSeries must run computeTimeRange before building
 * the lines, because next-position x values are offset by the real-point count it records. Each y
 * value is the reading as a percentage of its limit, so data at or below the limit spans 0 to 100.
 * The getters return meaningful times only after buildSeries has run.
 */
package com.norsabex.android.msky.offline.chart;

import android.graphics.Color;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.charts.ChartPoint;
import com.norsabex.charts.LineSeries;

import java.util.ArrayList;

/**
 * 封装图表中两条线以及背景的序列数据
 *
 */
public class ChartSeriesBuilder {

    private ArrayList<LineSeries> chartSeries;
    /**
     * These limits equal the top axis labels from ChartAxis, so a value at the limit is drawn
     * level with the top label.
     */
    private int casLimit = 1200;
    private int altLimit = 12000;
    private final float defaultScaleX = 100;
    private final float defaultScaleY = 100;

    private String casLineColor = "#55bf76";
    private String altLineColor = "#429bff";

    private ArrayList<S2cFlyRoutePos> realPositions;
    private ArrayList<S2cFlyRoutePos> nextPositions;

    private int realCount;
    private int nextCount;

    private long startMillis;
    private long endMillis;

    public ChartSeriesBuilder(ArrayList<S2cFlyRoutePos> realPositions, ArrayList<S2cFlyRoutePos> nextPositions) {
        this.realPositions = realPositions;
        this.nextPositions = nextPositions;

        this.chartSeries = new ArrayList<>();

        // 判断是否为图表里最大的值
        ChartAxis chartAxis = new ChartAxis(realPositions, nextPositions);
        // Applies the same rule as ChartAxis, so series scaling and axis labels always agree.
        if (chartAxis.isLargeScale()) {
            casLimit = 1600;
            altLimit = 16000;
        } else {
            casLimit = 1200;
            altLimit = 12000;
        }
    }

    /**
     * The order matters: time range and point counts first, then the real lines, the next lines,
     * and the background last. Results are appended to the chartSeries field and returned as that
     * same list.
     */
    public ArrayList<LineSeries> buildSeries() {
        computeTimeRange(realPositions, nextPositions);

        chartSeries.addAll(buildLineSeries(this.realPositions, true));
        chartSeries.addAll(buildLineSeries(this.nextPositions, false));

        chartSeries.addAll(buildBackground());
        return chartSeries;
    }

    private ArrayList<LineSeries> buildBackground() {
        ArrayList<LineSeries> backSeries = new ArrayList<>();
        ArrayList<ChartPoint> backPoints = new ArrayList<>();

        // 浅色背景线，纵坐标 110 位于数据范围(0~100)之上
        backPoints.add(new ChartPoint(1, 110));
        backPoints.add(new ChartPoint(2, 110));
        LineSeries backgroundSeries = new LineSeries(backPoints, Color.parseColor("#fafafa"), false);
        backSeries.add(backgroundSeries);
        return backSeries;
    }

    /**
     * An empty list yields no series. Otherwise each position produces one cas point and one
     * altitude point at the same x, so both lines have equal length and share x positions.
     */
    private ArrayList<LineSeries> buildLineSeries(ArrayList<S2cFlyRoutePos> list, boolean isReal) {
        if (Tools.hasEmptyObject(list)) {
            return new ArrayList<>();
        }
        ArrayList<LineSeries> seriesList = new ArrayList<>();

        int casLineColor = Color.parseColor(this.casLineColor);
        int altLineColor = Color.parseColor(this.altLineColor);

        if (hasValidRange() || !Tools.hasEmptyObject(list)) {
            ArrayList<ChartPoint> listCas = new ArrayList<>();
            ArrayList<ChartPoint> listAlt = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                S2cFlyRoutePos s2CFlyRoutePos = list.get(i);
                ChartPoint castPoint = buildCasPoint(s2CFlyRoutePos, i, isReal);
                ChartPoint altPoint = buildAltPoint(s2CFlyRoutePos, i, isReal);
                listCas.add(castPoint);
                listAlt.add(altPoint);
            }

            LineSeries lineSeriesCas = new LineSeries(listCas, casLineColor, !isReal);
            LineSeries lineSeriesAlt = new LineSeries(listAlt, altLineColor, !isReal);

            seriesList.add(lineSeriesCas);
            seriesList.add(lineSeriesAlt);
        }
        return seriesList;
    }

    /**
     * Missing or unparsable cas text counts as 0. For example, cas 600 with limit 1200 gives y =
     * 100 * 0.5 = 50. On the large scale (limit 1600) it gives 37.5. A value above the limit, such
     * as 2000 against 1600, lands at 125.
     */
    private ChartPoint buildCasPoint(S2cFlyRoutePos s2CFlyRoutePos, int x, boolean isReal) {
        if (Tools.hasEmptyObject(s2CFlyRoutePos)) {
            return null;
        }
        float cas = 0;

        String casStr = s2CFlyRoutePos.getCas();
        try {
            cas = Float.parseFloat(casStr);
        } catch (Exception ignored) {

        }

        float dx = computeX(x, isReal);
        float dy = defaultScaleY * (cas / casLimit);
        return new ChartPoint(dx, dy);
    }

    /**
     * Works like the cas point but scales against altLimit. defaultScaleX has the same value as
     * defaultScaleY, so the result is the same. For example, altitude 9000 with limit 12000 gives
     * y 75.
     */
    private ChartPoint buildAltPoint(S2cFlyRoutePos s2CFlyRoutePos, int x, boolean isReal) {
        if (Tools.hasEmptyObject(s2CFlyRoutePos)) {
            return null;
        }
        float alt = 0;

        String altStr = s2CFlyRoutePos.getAlt();
        try {
            alt = Float.parseFloat(altStr);
        } catch (Exception ignored) {

        }

        float dx = computeX(x, isReal);
        float dy = defaultScaleX * (alt / altLimit);
        return new ChartPoint(dx, dy);
    }

    /**
     * Places the next positions right after the real ones on a single x axis. For example, with 10
     * real points, next index 0 maps to x 10. realCount stays 0 until computeTimeRange has counted
     * the real list.
     */
    private float computeX(int x, boolean isReal) {
        if (isReal) {
            return x;
        } else {
            return realCount + x;
        }
    }

    /**
     * 获取时间的最大最小值，并记录两段数据的点数
     */
    private void computeTimeRange(ArrayList<S2cFlyRoutePos> list1, ArrayList<S2cFlyRoutePos> list2) {
        String startTime;
        String endTime;

        // When both lists pass the check, the range runs from the first real time to the last next
        // time. Otherwise it spans whichever single list passes. If neither passes, the method
        // returns early and the times and counts keep their previous values, which are 0 on a
        // fresh builder.
        if (!Tools.hasEmptyObject(list1, list2)) {
            startTime = list1.get(0).getTime();
            endTime = list2.get(list2.size() - 1).getTime();
        } else if (!Tools.hasEmptyObject(list1)) {
            startTime = list1.get(0).getTime();
            endTime = list1.get(list1.size() - 1).getTime();
        } else if (!Tools.hasEmptyObject(list2)) {
            startTime = list2.get(0).getTime();
            endTime = list2.get(list2.size() - 1).getTime();
        } else {
            return;
        }

        // An empty time text parses to 0, which hasValidRange and buildTimeLabels treat as no
        // range.
        this.startMillis = TimeUtils.parseTimeMillis(startTime);
        this.endMillis = TimeUtils.parseTimeMillis(endTime);

        if (!Tools.hasEmptyObject(list1)) {
            realCount = list1.size();
        }
        if (!Tools.hasEmptyObject(list2)) {
            nextCount = list2.size();
        }
    }

    /**
     * 判断数据是否有效
     */
    private boolean hasValidRange() {
        // True only after computeTimeRange has stored nonzero start and end times. The constructor
        // sets both limits to positive values.
        return casLimit > 0 && altLimit > 0
                && startMillis > 0 && endMillis > 0;
    }

    /**
     * Stays 0 until buildSeries has run with at least one usable list whose first time text is not
     * empty.
     */
    public long getStartMillis() {
        return startMillis;
    }

    public long getEndMillis() {
        return endMillis;
    }
}

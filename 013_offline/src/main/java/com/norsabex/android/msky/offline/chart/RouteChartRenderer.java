/*
 * Draws the offline route chart into a line chart view from the real and next positions of the
 * route data. render first normalizes every position, replacing empty altitude and cas text with
 * "0". It then sizes a ChartBuilder by the total point count, takes the series and time range from
 * ChartSeriesBuilder and the labels from ChartAxis, and passes all of them to the builder. setView
 * must be called before render whenever a chart view is present, because both branches change that
 * view's visibility.
 */
package com.norsabex.android.msky.offline.chart;

import android.text.TextUtils;
import android.view.View;

import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.offline.s2c.S2cOfflineRouteData;
import com.norsabex.charts.ChartBuilder;
import com.norsabex.charts.LineSeries;
import com.norsabex.charts.NorsabexLineChartView;

import java.util.ArrayList;

public class RouteChartRenderer {
    private NorsabexLineChartView lineChart;

    private ArrayList<S2cFlyRoutePos> realPositions;
    private ArrayList<S2cFlyRoutePos> nextPositions;

    private View view;

    private final int timeLabelCount = 5;

    public RouteChartRenderer(NorsabexLineChartView lineChart, S2cOfflineRouteData data) {
        this.lineChart = lineChart;

        if (data != null) {
            realPositions = data.getLineChartRealPos();
            nextPositions = data.getLineChartNextPos();
        }
    }

    public void render() {
        if (hasChartView()) {
            if (hasData()) {
                view.setVisibility(View.VISIBLE);
                int realCount = 0;
                int nextCount = 0;
                if (!Tools.hasEmptyObject(realPositions)) {
                    realCount = realPositions.size();
                }

                if (!Tools.hasEmptyObject(nextPositions)) {
                    nextCount = nextPositions.size();
                }

                // The chart's x span covers the real and next counts together, which matches
                // computeX placing the next points after the real ones.
                int maxCount = realCount + nextCount;

                ChartBuilder chartBuilder = new ChartBuilder(lineChart, maxCount);

                ChartSeriesBuilder chartSeriesBuilder = new ChartSeriesBuilder(realPositions, nextPositions);
                ArrayList<LineSeries> series = chartSeriesBuilder.buildSeries();

                long startTime = chartSeriesBuilder.getStartMillis();
                long endTime = chartSeriesBuilder.getEndMillis();

                // This separate ChartAxis uses the same lists, so it reaches the same scale
                // decision as the one inside ChartSeriesBuilder and the labels match the series
                // scaling.
                ChartAxis axis = new ChartAxis(realPositions, nextPositions);
                ArrayList<String> timeLabels = axis.getTimeLabels(startTime, endTime, timeLabelCount);
                ArrayList<String> casLabels = axis.getCasLabels();
                ArrayList<String> altLabels = axis.getAltitudeLabels();

                chartBuilder.setLabels(timeLabels, casLabels, altLabels);
                chartBuilder.addSeries(series);
                chartBuilder.setEmptyView(view);
                chartBuilder.updateChart();
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Also returns true when both lists are empty, which keeps the view visible with no data
     * lines. It returns false as soon as one position is an empty object, before the remaining
     * positions are normalized. Normalizing here means ChartAxis and ChartSeriesBuilder parse "0"
     * instead of empty text.
     */
    private boolean hasData() {
        if (!Tools.hasEmptyObject(realPositions)) {
            for (S2cFlyRoutePos item : realPositions) {
                if (!normalizePosition(item)) {
                    return false;
                }
            }
        }

        if (!Tools.hasEmptyObject(nextPositions)) {
            for (S2cFlyRoutePos item : nextPositions) {
                if (!normalizePosition(item)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Changes the shared position objects in place, so the route data object also holds "0"
     * instead of empty values afterwards.
     */
    private boolean normalizePosition(S2cFlyRoutePos item) {
        boolean hasValue = false;

        if (!Tools.hasEmptyObject(item)) {
            if (TextUtils.isEmpty(item.getAlt())) {
                item.setAlt("0");
            }
            if (TextUtils.isEmpty(item.getCas())) {
                item.setCas("0");
            }

            hasValue = true;
        }

        return hasValue;
    }

    private boolean hasChartView() {
        return !Tools.hasEmptyObject(lineChart);
    }

    public void setView(View view) {
        this.view = view;
    }
}

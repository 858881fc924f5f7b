/*
 * Turns axis labels and line series into hellocharts line chart data and hands it to a
 * LineChartView. Callers set labels with setLabels, add series with addSeries, optionally set an
 * empty-state view, then call updateChart. Nothing is drawn unless the view is a LineChartView and
 * all three label lists are non-null and non-empty. Both Y axes spread their labels evenly over 0
 * to 100, and the X axis spreads its labels over 0 to xRange minus 1, so points should use those
 * scales to line up with the labels.
 */
package com.norsabex.charts;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

public class ChartBuilder {
    /**
     * Labels for the bottom, left and right axes, held by reference from setLabels, so later
     * changes to those lists show at the next updateChart.
     */
    private ArrayList<String> xLabels;
    private ArrayList<String> yLabels;
    private ArrayList<String> secondaryYLabels;
    private View emptyView;

    /**
     * Null when the constructor got any other kind of view, which makes updateChart do nothing.
     */
    private LineChartView chartView;
    private int xRange;
    /**
     * Grows with each addSeries call and is never cleared, so every updateChart draws all series
     * added so far.
     */
    private ArrayList<LineSeries> series;

    public ChartBuilder(View chartView, int xRange) {
        if (chartView instanceof LineChartView) {
            this.chartView = (LineChartView) chartView;
        } else {
            this.chartView = null;
        }
        this.xRange = xRange;
        series = new ArrayList<>();
    }


    /**
     * Each call rebuilds all axes and lines from the current state and replaces the chart's data,
     * then turns zoom off.
     */
    public void updateChart() {
        if (updateEmptyView()) {
            Axis xAxis = buildAxis("", xLabels, xRange);
            Axis yAxis = buildEvenAxis("", 100, yLabels);
            yAxis.setHasLines(true);
            Axis rAxis = buildEvenAxis("", 100, secondaryYLabels);
            rAxis.setHasLines(true);

            ArrayList<Line> lines = buildLines(series);

            LineChartData data = new LineChartData(lines);

            data.setAxisXBottom(xAxis);
            data.setAxisYRight(rAxis);
            data.setAxisYLeft(yAxis);

            chartView.setLineChartData(data);
            chartView.setZoomEnabled(false);
        }
    }

    /**
     * Converts each series in order, and an empty list yields no lines.
     */
    private ArrayList<Line> buildLines(ArrayList<LineSeries> series) {
        ArrayList<Line> res = new ArrayList<>();
        if (!isAnyEmpty(series)) {
            for (LineSeries item : series) {
                res.add(buildLine(item));
            }
        }

        return res;
    }

    /**
     * Copies the series' points into PointValues in order and draws them as a 1-pixel straight
     * polyline with no point markers or labels. A null item gives null.
     */
    private Line buildLine(LineSeries item) {
        if (!isAnyEmpty(item)) {
            List<PointValue> values = new ArrayList<>();
            for (int i = 0; i < item.points.size(); i++) {
                values.add(new PointValue(item.points.get(i).getX(), item.points.get(i).getY()));
            }

            Line line = new Line(values);
            line.setColor(item.color);
            line.setFilled(item.filled);
            line.setShape(ValueShape.CIRCLE);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(false);

            line.setCubic(false);
            line.setSquare(false);
            line.setHasLines(true);
            line.setHasPoints(false);
            line.setStrokeWidth(1);


            return line;
        } else {
            return null;
        }
    }


    /**
     * Places label i at i*max/(n-1), so 5 labels over 100 land at 0, 25, 50, 75 and 100. Without
     * labels the axis gets no explicit values.
     */
    private Axis buildEvenAxis(String name, float max, ArrayList<String> labels) {
        //Y轴
        Axis axisY = new Axis();
        axisY.setName(name);


        if (labels != null && labels.size() != 0) {

            ArrayList<AxisValue> yAxisValues = new ArrayList<>();
            for (int i = 0; i < labels.size(); i++) {
                AxisValue axisValue = new AxisValue(i * max / (labels.size() - 1)).setLabel(labels.get(i));
                yAxisValues.add(axisValue);
            }

            axisY.setValues(yAxisValues);
            axisY.setMaxLabelChars(5);
            axisY.setHasSeparationLine(false);
        }
        return axisY;
    }

    /**
     * Spreads labels over 0 to max-1 in equal gaps of (max-1)/(n-1). For example, xRange 24 with 4
     * labels gives a gap of 23/3 and positions 0, 7.67, 15.33 and 23.
     */
    private Axis buildAxis(String name, ArrayList<String> labels, float max) {
        float maxM1 = max - 1;
        Axis axisY = new Axis();
        axisY.setName(name);


        if (labels != null && labels.size() != 0) {

            ArrayList<AxisValue> yAxisValues = new ArrayList<>();
            float gap = maxM1;
            if (labels.size() >= 2) {
                gap = gap / (labels.size() - 1);
            }
            float xValue;
            for (int i = 0; i < labels.size(); i++) {
                xValue = i * gap;
                if (xValue > max) {
                    xValue = max;
                }
                AxisValue axisValue = new AxisValue(xValue).setLabel(labels.get(i));
                yAxisValues.add(axisValue);
            }

            axisY.setValues(yAxisValues);
            axisY.setMaxLabelChars(5);
            axisY.setHasSeparationLine(false);
        }
        return axisY;
    }

    /**
     * Returns true only when chartView and all three label lists are present and non-empty. In
     * that case emptyView is set to VISIBLE, and otherwise to GONE.
     */
    private boolean updateEmptyView() {
        if (isAnyEmpty(chartView, xLabels, yLabels, secondaryYLabels)) {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
            return false;
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
            return true;
        }
    }


    /**
     * Null, an empty Collection or an empty String counts as empty, and any other non-null object
     * counts as present. A call with no arguments also counts as empty, and a single ArrayList
     * argument is checked as one element.
     */
    private boolean isAnyEmpty(Object... obj) {
        if (obj == null || obj.length < 1) {
            return true;
        }
        for (Object ob : obj) {
            if (ob == null) {
                return true;
            } else if (ob instanceof Collection) {
                if (((Collection) ob).size() == 0) {
                    return true;
                }
            } else if (ob instanceof String) {
                if (TextUtils.isEmpty((String) ob)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setLabels(ArrayList<String> xLabels, ArrayList<String> yLabels,
                          ArrayList<String> secondaryYLabels) {
        this.xLabels = xLabels;
        this.yLabels = yLabels;
        this.secondaryYLabels = secondaryYLabels;
    }

    /**
     * Appends the given series, and a null or empty list is ignored.
     */
    public void addSeries(ArrayList<LineSeries> series) {
        if (!isAnyEmpty(series)) {
            this.series.addAll(series);
        }
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}

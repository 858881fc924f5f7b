/*
 * Turns one flight-route response into a dual-axis line chart. The constructor captures the flown
 * positions, remaining positions and status. updateChart then decides visibility, builds the point
 * series, asks ChartScale for time, altitude and speed labels, and hands everything to
 * ChartBuilder. setContainer must be called before updateChart, because the container is shown or
 * hidden on every run that has a chart view. Each updateChart call rebuilds the chart from
 * scratch.
 */
package com.norsabex.android.msky.app.flight.status.chart;

import android.view.View;

import com.braranor.android.lib.common.s2c.S2cFlightRoute;
import com.braranor.android.lib.common.s2c.S2cFlyRoutePos;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.charts.ChartBuilder;
import com.norsabex.charts.LineSeries;
import com.norsabex.charts.NorsabexLineChartView;

import java.util.ArrayList;

public class FlightRouteChartPresenter
{
    /**
     * These four strings equal the take-off, arrival, diversion and return constants in
     * FlightStatusTypes; only these statuses get a chart.
     */
    private final String takeoffStatus = "起飞";
    private final String landingStatus = "到达";
    private final String diversionStatus = "备降";
    private final String returnStatus = "返航";

    private NorsabexLineChartView chartView;
    private View container;
    private ArrayList<S2cFlyRoutePos> realPositions;
    private ArrayList<S2cFlyRoutePos> nextPositions;
    private final int timeLabelCount = 5;
    private String flightStatus;

    public FlightRouteChartPresenter(final NorsabexLineChartView chartView, final S2cFlightRoute lineChartData)
    {
        this.chartView = chartView;
        // With null data all three fields stay null, so updateChart hides the container because no
        // status matches.
        if(lineChartData != null)
        {
            realPositions = lineChartData.getLineChartRealPos();
            nextPositions = lineChartData.getLineChartNextPos();
            flightStatus = lineChartData.getFlightStatus();
        }
    }

    public void updateChart()
    {
        if(!hasChartView())
        {
            return;
        }
        if(isActiveStatus(flightStatus))
        {
            container.setVisibility(View.VISIBLE);
        }
        else
        {
            container.setVisibility(View.GONE);
            return;
        }
        // Row count is the total number of positions, e.g. 30 flown plus 20 remaining gives 50.
        int visibleRows = 0;
        if(!(Tools.hasEmptyObject(realPositions)))
        {
            visibleRows += realPositions.size();
        }
        if(!(Tools.hasEmptyObject(nextPositions)))
        {
            visibleRows += nextPositions.size();
        }

        ChartBuilder builder = new ChartBuilder(chartView,visibleRows);
        RouteChartDataBuilder dataBuilder = new RouteChartDataBuilder(realPositions,nextPositions);
        // buildSeries must run before the time getters, because it is the step that computes the
        // start and end times.
        ArrayList<LineSeries> allSeries = dataBuilder.buildSeries();

        final long startMillis = dataBuilder.getStartMillis();
        final long endMillis = dataBuilder.getEndMillis();

        // The data builder constructs its own ChartScale from the same lists, so the tick labels
        // here and its Y divisors come from the same scale choice.
        final ChartScale scale = new ChartScale(realPositions,nextPositions);
        final ArrayList<String> timeLabels = scale.getTimeLabels(startMillis,endMillis,timeLabelCount);
        final ArrayList<String> leftLabels = scale.getAltitudeTicks();
        final ArrayList<String> rightLabels = scale.getSpeedTicks();

        builder.setLabels(timeLabels,leftLabels,rightLabels);
        builder.addSeries(allSeries);
        builder.setEmptyView(container);
        builder.updateChart();
    }

    private boolean isActiveStatus(String flightStatus)
    {
        return takeoffStatus.equals(flightStatus) || landingStatus.equals(flightStatus) || diversionStatus.equals(flightStatus) || returnStatus.equals(flightStatus);
    }

    private boolean hasChartView()
    {
        return !Tools.hasEmptyObject(chartView);
    }

    public void setContainer(View view)
    {
        container = view;
    }
}

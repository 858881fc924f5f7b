/*
 * Drives the chart: setData stores the delays and writes spanHours, baseline and pointRadius into
 * the shared ChartConfig, and render then builds axes and lines from that config and hands them to
 * the NorsabexLineChartView. setData must run before render, because render does nothing while
 * data is null.
 */
package com.norsabex.android.msky.app.flight.chart.render;

import android.graphics.Color;
import android.graphics.Typeface;

import com.braranor.android.lib.common.config.UmeSystem;
import com.norsabex.android.msky.app.flight.status.chart.CountedIntList;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.flight.R;
import com.norsabex.charts.NorsabexLineChartView;

import java.util.ArrayList;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;

public class ChartRenderer {

	private ChartConfig config;

	private CountedIntList data;

	private int maxValue;

	private NorsabexLineChartView chartView;

	public ChartRenderer(NorsabexLineChartView chartView) {
		this.chartView = chartView;
		this.config = new ChartConfig();
		config.textColor = Color.BLACK;
		config.lineColor = Color.WHITE;
		config.gridColor = Color.parseColor("#f5f5f5");
	}

	public void setData(Integer[] delays, int count) {
		ArrayList<Integer> indices = new ArrayList<Integer>();
		// Null or empty input yields an empty list rather than null, so data is still set.
		if (delays != null && delays.length != 0) {
			for (int i = 0; i < delays.length; ++i) {
				indices.add(delays[i]);
			}
		}
		data = new CountedIntList(indices, count);
		maxValue = ChartUtil.maxValue(delays);
		/** 刻度个数 */
		config.spanHours = ChartUtil.calcAxisCount(delays);
		// pointRadius gets the entry count; spanHours is at least 4, so the baseline divisor below
		// is at least 3, e.g. spanHours 6 gives 2*100/5 = 40, two axis steps up.
		config.pointRadius = indices.size();
		/** 基线 2h */
		config.baseline = 2 * config.height / (config.spanHours - 1);
	}

	public void render() {
		if (!isReady()) {
			return;
		}
		int today = ChartUtil.todayWeekday();
		AxisBuilder axisBuilder = new AxisBuilder(config);
		// createDelayAxis yields the weekday labels for the bottom axis, and createWeekAxis the
		// delay labels for the left axis.
		Axis xAxis = axisBuilder.createDelayAxis(today);
		Axis yAxis = axisBuilder.createWeekAxis(maxValue);
		// 折线
		ChartLineBuilder lineBuilder = new ChartLineBuilder(config);
		ArrayList<Line> lines = lineBuilder.buildLines(data);
		LineChartData wholeData = new LineChartData();
		wholeData.setLines(lines);
		wholeData.setAxisXBottom(xAxis);
		wholeData.setAxisYLeft(yAxis);
		wholeData.setValueLabelBackgroundEnabled(false);
		// The entry count from setData serves as the chart's base value.
		wholeData.setBaseValue(data.count);
		wholeData.setValueLabelTextSize((int) UmeSystem.getApp().getResources()
				.getDimension(R.dimen.punc_chart_label));
		wholeData.setValueLabelTypeface(Typeface.DEFAULT);
		chartView.setLineChartData(wholeData);
		chartView.setZoomEnabled(false);
	}

	private boolean isReady() {
		return !Tools.hasEmptyObject(chartView, data);
	}
}

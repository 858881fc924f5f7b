/*
 * Turns a CountedIntList of delay minutes into hellocharts lines scaled by the shared ChartConfig.
 * buildLines returns four entries in fixed order: a frame line above the plot, one at y 0, the
 * baseline where 0 minutes falls, and the delay polyline, whose minute label shows when a point is
 * selected.
 */
package com.norsabex.android.msky.app.flight.chart.render;

import com.norsabex.android.msky.app.flight.status.chart.CountedIntList;
import com.norsabex.android.msky.business.Tools;
import com.norsabex.charts.ChartPoint;
import com.norsabex.charts.DataSeries;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;

/**
 * 生成所有的线条加上文字
 */
public class ChartLineBuilder {

	private ChartConfig config;

	public ChartLineBuilder(ChartConfig config) {
		this.config = config;
	}

	/**
	 * An entry is null where Tools.hasEmptyObject rejects its series, and that null is added to
	 * the list as is.
	 */
	public ArrayList<Line> buildLines(CountedIntList data) {
		ArrayList<Line> list = new ArrayList<Line>();
		list.add(buildTopLine());
		list.add(buildBottomLine());
		list.add(buildBaselineLine());
		list.add(buildLabeledLine(toChartPoints(data)));
		return list;
	}

	/**
	 * 顶部线
	 */
	private Line buildTopLine() {
		ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
		// 5% above the full height and 2% past the width, so this line stays just outside the
		// plotted range.
		points.add(new ChartPoint(0, config.height * 1.05f));
		points.add(new ChartPoint(config.width * 1.02f, config.height * 1.05f));
		DataSeries line = new DataSeries(points, config.lineColor);
		return buildLine(line);
	}

	private Line buildBottomLine() {
		ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
		points.add(new ChartPoint(0, 0));
		points.add(new ChartPoint(config.width, 0));
		DataSeries line = new DataSeries(points, config.lineColor);
		return buildLine(line);
	}

	/**
	 * 2h的基线
	 */
	public Line buildBaselineLine() {
		ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
		points.add(new ChartPoint(0, config.baseline));
		points.add(new ChartPoint(config.width, config.baseline));
		DataSeries line = new DataSeries(points, config.gridColor);
		return buildLine(line);
	}

	private Line buildLabeledLine(DataSeries line) {
		if (Tools.hasEmptyObject(line)) {
			return null;
		}
		List<PointValue> pointValues = new ArrayList<PointValue>();
		for (int idx = 0; idx < line.points.size(); ++idx) {
			float x = line.points.get(idx).getX();
			float y = line.points.get(idx).getY();
			String label = line.points.get(idx).getLabel();
			pointValues.add(new PointValue(x, y).setLabel(label));
		}
		Line labeledLine = new Line(pointValues);
		labeledLine.setColor(line.index);
		labeledLine.setShape(ValueShape.CIRCLE);
		labeledLine.setHasLabels(false);
		labeledLine.setHasLines(true);
		labeledLine.setHasPoints(false);
		// Points are hidden, but a selected one still shows its minute label, since the later
		// setHasLabels(true) overrides the earlier false.
		labeledLine.setHasLabelsOnlyForSelected(true);
		labeledLine.setHasLabels(true);
		labeledLine.setStrokeWidth(1);
		labeledLine.setCubic(false);
		labeledLine.setPointRadius(3);
		return labeledLine;
	}

	private Line buildLine(DataSeries line) {
		if (Tools.hasEmptyObject(line)) {
			return null;
		}
		List<PointValue> pointValues = new ArrayList<PointValue>();
		for (int idx = 0; idx < line.points.size(); ++idx) {
			float x = line.points.get(idx).getX();
			float y = line.points.get(idx).getY();
			pointValues.add(new PointValue(x, y));
		}
		Line newLine = new Line(pointValues);
		newLine.setColor(line.index);
		newLine.setShape(ValueShape.CIRCLE);
		newLine.setFilled(true);
		newLine.setHasLabels(false);
		newLine.setHasLines(false);
		newLine.setHasPoints(false);
		newLine.setHasLabelsOnlyForSelected(true);
		newLine.setHasLabels(false);
		newLine.setStrokeWidth(1);
		newLine.setCubic(false);
		return newLine;
	}

	private DataSeries toChartPoints(CountedIntList delays) {
		if (Tools.hasEmptyObject(delays)) {
			return null;
		}
		ArrayList<Integer> indices = delays.indices;
		// Entries are spaced evenly across width by position, so a skipped placeholder leaves a
		// gap in x rather than shifting later points left.
		float unit = config.width / (indices.size() - 1);
		// Minutes covered above the baseline: spanHours 6 (from a 130-minute maximum) gives 300.
		float maxValue = (config.spanHours - 1) * 60;
		ArrayList<ChartPoint> points = new ArrayList<ChartPoint>();
		for (int idx = 0; idx < indices.size(); ++idx) {
			// 9527 为占位值，不画点
			if (indices.get(idx) != 9527) {
				// Minutes map linearly with 0 at the baseline: spanHours 6 gives baseline 40, so
				// 30 min lands at 30*100/300+40 = 50 and -120 min at 0, the bottom line.
				float height = indices.get(idx) * config.height / maxValue
						+ config.baseline;
				String label = indices.get(idx) + "min";
				points.add(new ChartPoint(unit * idx, height, label));
			}
		}
		DataSeries line = new DataSeries(points, delays.count);
		return line;
	}
}

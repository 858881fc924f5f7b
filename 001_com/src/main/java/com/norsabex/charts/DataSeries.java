package com.norsabex.charts;

import java.util.ArrayList;

/**
 * Pairs a point list with an index. The list is held by reference, not copied.
 */
public class DataSeries {
	public ArrayList<ChartPoint> points;
	public int index;

	public DataSeries(ArrayList<ChartPoint> points, int index) {
		this.points = points;
		this.index = index;
	}

	/** The value range a chart series spans (lower to upper); its points come later. */
	public int lower;
	public int upper;

	/** An empty series for values from lower to upper (the module trend charts' ranges). */
	public DataSeries(int lower, int upper) {
		this(new ArrayList<ChartPoint>(), 0);
		this.lower = lower;
		this.upper = upper;
	}

	/**
	 * The value of the point at position i (its y, rounded); null when the series has no point there.
	 */
	public Integer getValue(int i) {
		if (points == null || i < 0 || i >= points.size() || points.get(i) == null) {
			return null;
		}
		return Math.round(points.get(i).y);
	}
}

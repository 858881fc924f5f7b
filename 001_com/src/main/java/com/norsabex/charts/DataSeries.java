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
}

/*
 * Holds one chart line's points together with its draw color and whether the area under it is
 * filled.
 */
package com.norsabex.charts;

import java.util.ArrayList;

public class LineSeries {
	public ArrayList<ChartPoint> points;
	public int color;
	public boolean filled;

	public LineSeries(ArrayList<ChartPoint> points, int color, boolean filled) {
		this.points = points;
		this.color = color;
		this.filled = filled;
	}
}

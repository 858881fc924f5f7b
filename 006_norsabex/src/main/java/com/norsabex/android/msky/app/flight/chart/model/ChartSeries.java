/*
 * Plain holder for one series' position, radius and stroke style.
 */
package com.norsabex.android.msky.app.flight.chart.model;

public class ChartSeries {
	public float x;
	public float y;
	public float radius;
	public StrokeStyle style;
}

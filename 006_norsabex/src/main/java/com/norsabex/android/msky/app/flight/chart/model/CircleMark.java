/*
 * Plain holder for a circle mark's center, radius and stroke style.
 */
package com.norsabex.android.msky.app.flight.chart.model;

public class CircleMark {

	public float x;
	public float y;
	public float radius;
	public StrokeStyle style;
}

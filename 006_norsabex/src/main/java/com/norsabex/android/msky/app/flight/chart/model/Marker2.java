/*
 * Circle marker with center, radius and integer color, all set by its one constructor.
 */
package com.norsabex.android.msky.app.flight.chart.model;

public class Marker2 {

	public float x;
	public float y;
	public float radius;
	public int color;

	public Marker2(float x, float y, float radius, int color) {
		this.x = x;
		this.y = y;
		this.radius = radius;
		this.color = color;
	}
}

/*
 * Text item with its TextStyle and an x/y offset.
 */
package com.norsabex.android.msky.app.flight.chart.model;

public class Label {

	public TextStyle style;
	public String text;
	public float offsetX;
	public float offsetY;
}

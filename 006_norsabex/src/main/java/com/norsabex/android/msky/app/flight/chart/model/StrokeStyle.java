/*
 * Stroke defaults of width 3 and gray; the fields are public.
 */
package com.norsabex.android.msky.app.flight.chart.model;

import android.graphics.Color;

public class StrokeStyle {

	public int strokeWidth = 3;
	public int color = Color.GRAY;
}

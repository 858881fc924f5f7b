package com.norsabex.android.msky.app.flight.chart.model;

import android.graphics.Color;

/**
 * Look of the weather play bar (WeatherPlayView): sizes in px, colours as ARGB. The defaults are
 * the view's attribute defaults at one px per dp.
 */
public class PlayStyle {
	public float timeTextSize = 12;
	public float textBaseY = 45;
	public float lineBaseY = 20;
	public float playMarkerRadius = 4;
	public float timeLineLength = 260;
	public int timeTextColor = Color.GRAY;
	public int colorHasPlay = Color.parseColor("#53ab3a");
	public int colorHasNotPlay = Color.parseColor("#e2e2e2");
	public int playViewBackgroundColor = Color.WHITE;
}

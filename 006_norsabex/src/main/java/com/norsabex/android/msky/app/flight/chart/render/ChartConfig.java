/*
 * Shared mutable chart settings; height and width set the value space, and ChartRenderer.setData
 * overwrites spanHours, baseline and pointRadius.
 */
package com.norsabex.android.msky.app.flight.chart.render;

/**
 * 图表轴线的颜色，宽度
 */
public class ChartConfig {

	public int textColor;
	public int lineColor;
	public int gridColor;
	public float height = 100.0f;
	public float width = 70.0f;
	public int labelColor = 4;
	public int labelSize = 8;
	public float baseline = 0;
	public int pointRadius = 1;
	public int spanHours = 1;
}

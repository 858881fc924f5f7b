/*
 * Pairs a text label with a float value, both set by the constructor.
 */
package com.norsabex.android.msky.app.flight.chart.model;

public class LabelValue {
	public String label;
	public float value;

	public LabelValue(String label, float value) {
		this.label = label;
		this.value = value;
	}
}

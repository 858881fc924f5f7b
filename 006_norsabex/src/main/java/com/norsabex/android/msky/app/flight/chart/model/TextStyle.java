/*
 * Text defaults: size 36, gray, centered by Gravity; fields are public.
 */
package com.norsabex.android.msky.app.flight.chart.model;

import android.graphics.Color;
import android.view.Gravity;

public class TextStyle {
	public float textSize = 36;
	public int textColor = Color.GRAY;
	public int gravity = Gravity.CENTER;
}

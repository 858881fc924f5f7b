/*
 * Animates a number counting up to a target, redrawing itself every frame until the shown value
 * reaches that target. setTargetValue sets the goal and requests a draw. onDraw has drawCounter
 * paint the current value, then picks an increment from the remaining gap and posts another draw,
 * and the loop stops once drawCounter reports the target has been reached.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

import java.text.DecimalFormat;

public class MyAutoIncrTextView extends View {
	/**
	 * displayedValue is the number drawn and climbs toward targetValue; step is the increment
	 * onDraw chooses for the current gap.
	 */
	private long displayedValue = 0;
	private long targetValue = 0;
	private int step = 0;

	Paint.FontMetrics fontMetrics;
	float baselineY;
	private String text = "0";
	double textHeight;

	private Paint textPaint = new Paint();
	

	public MyAutoIncrTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		textPaint.setAntiAlias(true);
		textPaint.setColor(0xff63b33d);
		textPaint.setFakeBoldText(true);
		textPaint.setTextSize(getResources().getDimension(R.dimen.friend_total_kilos_size));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// drawCounter paints first, so each frame shows the value from before this frame's
		// increment.
		if (this.drawCounter(canvas)) {
			// The step grows with the remaining gap, and a gap of 1 to 100 uses -1 as a marker to
			// jump straight to the target. Example: from 0 to 5000, steps of 1010 reach 4040,
			// steps of 101 reach 4949, then the gap of 51 jumps to 5000.
			if ((targetValue - displayedValue) >= 1
					&& (targetValue - displayedValue) <= 10) {
				step = -1;
			} else if ((targetValue - displayedValue) > 10
					&& (targetValue - displayedValue) <= 100) {
				step = -1;
			} else if ((targetValue - displayedValue) > 100
					&& (targetValue - displayedValue) <= 1000) {
				step = 101;
			} else if ((targetValue - displayedValue) > 1000
					&& (targetValue - displayedValue) <= 10000) {
				step = 1010;
			} else if ((targetValue - displayedValue) > 10000
					&& (targetValue - displayedValue) <= (100000)) {
				step = (10110);
			} else if ((targetValue - displayedValue) > 100000
					&& (targetValue - displayedValue) <= (1000000)) {
				step = 10111;
			} else if ((targetValue - displayedValue) > 1000000
					&& (targetValue - displayedValue) <= (10000000)) {
				step = (101011);
			} else if ((targetValue - displayedValue) > 10000000
					&& (targetValue - displayedValue) <= (100000000)) {
				step = (1010111);
			} else if ((targetValue - displayedValue) > 100000000
					&& (targetValue - displayedValue) <= (1000000000)) {
				step = (10101011);
			}

			if (step == -1) {
				displayedValue = targetValue;
			} else {
				displayedValue += step;
			}

			// postInvalidate schedules the next frame, so counting continues until drawCounter
			// returns false.
			postInvalidate();
		}
	}

	private boolean drawCounter(Canvas canvas) {

		boolean keep = true;

		// 防止超过目标值
		if (displayedValue >= targetValue) {
			// Reaching or passing the target clamps to it, and returning false stops the redraw loop.
			displayedValue = targetValue;
			keep = false;
		}

		fontMetrics = textPaint.getFontMetrics();
		textHeight = Math.ceil(fontMetrics.descent - fontMetrics.ascent);
		// A baseline at half the view height plus half the text height, raised 4 pixels when
		// drawn, centres the digits vertically.
		baselineY = (float) (getHeight() / 2 + textHeight / 2);
		try {
			// The pattern groups digits in threes with the locale's separator, so 1234567 becomes
			// 1,234,567; if formatting throws, the raw target is drawn instead.
			DecimalFormat decimalFormat = new DecimalFormat(",###");
			text = decimalFormat.format(displayedValue);
		} catch (Exception e) {
			text = "" + targetValue;
		}
		canvas.drawText(text, 0, baselineY - 4, textPaint);
		return keep;
	}

	public void setTargetValue(long kilos) {
		// A target below the displayed value is clamped to on the next draw, so the count jumps
		// down instead of animating.
		this.targetValue = kilos;
		
        postInvalidate();
	}
}

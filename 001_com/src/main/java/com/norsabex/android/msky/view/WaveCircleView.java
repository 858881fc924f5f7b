package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle filled from the bottom up to a percentage (0..100) with a wavy surface, in a status colour,
 * with the status text in the middle (airport passenger / traffic state).
 */
public class WaveCircleView extends View {

	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path wave = new Path();
	private float percent;
	private String statusText = "";

	public WaveCircleView(Context context) {
		this(context, null);
	}

	public WaveCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		fillPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
		setColor(0xff00d116);
	}

	/** How full the circle is, 0 to 100. */
	public void setPercent(float percent) {
		this.percent = Math.max(0f, Math.min(100f, percent));
		invalidate();
	}

	public void setColor(int color) {
		borderPaint.setColor(color);
		fillPaint.setColor(color);
		invalidate();
	}

	public void setStatusText(String text) {
		statusText = text == null ? "" : text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float size = Math.min(getWidth(), getHeight());
		if (size <= 0) {
			return;
		}
		float radius = size / 2f - borderPaint.getStrokeWidth();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		canvas.drawCircle(cx, cy, radius, borderPaint);
		float level = cy + radius - 2 * radius * percent / 100f;
		float amplitude = radius / 12f;
		wave.reset();
		wave.moveTo(cx - radius, level);
		for (int i = 0; i < 4; i++) {
			float x0 = cx - radius + i * radius / 2f;
			wave.quadTo(x0 + radius / 4f, level + (i % 2 == 0 ? -amplitude : amplitude), x0 + radius / 2f, level);
		}
		wave.lineTo(cx + radius, cy + radius);
		wave.lineTo(cx - radius, cy + radius);
		wave.close();
		canvas.save();
		Path circle = new Path();
		circle.addOval(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), Path.Direction.CW);
		canvas.clipPath(circle);
		canvas.drawPath(wave, fillPaint);
		canvas.restore();
		canvas.drawText(statusText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
	}
}

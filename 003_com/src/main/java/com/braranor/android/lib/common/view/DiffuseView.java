package com.braranor.android.lib.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circles that spread out from the centre and fade, while started (shown while a card is read).
 */
public class DiffuseView extends View {

	private static final int RINGS = 3;
	private static final long PERIOD_MS = 1500;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean running;
	private long startTime;

	public DiffuseView(Context context) {
		this(context, null);
	}

	public DiffuseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#1E88E5"));
		paint.setStyle(Paint.Style.FILL);
	}

	public void start() {
		running = true;
		startTime = System.currentTimeMillis();
		invalidate();
	}

	public void stop() {
		running = false;
		invalidate();
	}

	public boolean isDiffusing() {
		return running;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!running) return;
		float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
		long elapsed = System.currentTimeMillis() - startTime;
		for (int i = 0; i < RINGS; i++) {
			float phase = ((elapsed + i * PERIOD_MS / RINGS) % PERIOD_MS) / (float) PERIOD_MS;
			paint.setAlpha((int) (255 * (1 - phase)));
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * phase, paint);
		}
		postInvalidateOnAnimation();
	}
}

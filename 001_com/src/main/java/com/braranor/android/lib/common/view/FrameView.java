/*
 * Draws a capture frame overlay: a stroked rectangle across the full width, centered vertically,
 * and shaded bands above and below it. A white prompt sits just above the frame. All sizes come
 * from the screen's display metrics read once in the constructor, not from the view's own measured
 * size.
 */
package com.braranor.android.lib.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.braranor.android.lib.common.R;

@SuppressLint("ResourceAsColor")
public class FrameView extends View {
	int width;
	int height;
	/**
	 * Static, so it is shared by every instance, and each new FrameView overwrites it with its own
	 * height / 5.
	 */
	private static int frameHalfHeight;
	private Paint paint;

	public FrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm = new DisplayMetrics();
		dm=context.getApplicationContext().getResources().getDisplayMetrics();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.GREEN);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2.5f);
		paint.setAlpha(100);
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Example: on a screen 1920 pixels tall, frameHalfHeight is 384, so the frame spans from y
		// 576 to y 1344.
		frameHalfHeight = height / 5;

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Resets the color and style on each draw, because the fill pass below and the text pass
		// leave the paint changed.
		paint.setColor(getResources().getColor(R.color.rect));
		paint.setStyle(Style.STROKE);
		Rect rect = new Rect(2, height / 2 - frameHalfHeight, width - 1,
				height / 2 + frameHalfHeight);
		canvas.drawRect(rect, paint);
		paint.setColor(getResources().getColor(R.color.rect));
		paint.setStyle(Style.FILL);
		canvas.drawRect(new Rect(0, 0, width, height / 2 - frameHalfHeight),
				paint);
		canvas.drawRect(new Rect(0, height / 2 + frameHalfHeight, width, height),
				paint);
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
		// The baseline is 10 pixels above the frame's top edge, so the text sits inside the upper
		// shaded band, starting at x 0.
		canvas.drawText("请将证件置于下面的亮框内", 0, height / 2 - frameHalfHeight - 10,
				paint);

	}
}

/*
 * Draws a guide for placing a document: a stroked frame centered vertically and two-fifths of the
 * screen high, with filled bands above and below it and a prompt above the frame. All coordinates
 * come from the display size read in the constructor, not from the view's own size.
 */
package com.norsabex.android.msky.app.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.norsabex.android.msky.app.R;

@SuppressLint("ResourceAsColor")
public class FrameView extends View {

	private Paint paint;

	/**
	 * Static, so all instances share it, and each constructor overwrites it with the screen height
	 * divided by 5.
	 */
	private static int frameHalfHeight;

	int screenWidth;

	int screenHeight;

	public FrameView(Context context, AttributeSet attrs) {
		super(context, attrs);

		DisplayMetrics dm = new DisplayMetrics();
		Resources resources = context.getApplicationContext().getResources();

		dm = resources.getDisplayMetrics();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.GREEN);
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2.5f);
		paint.setAlpha(100);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		frameHalfHeight = screenHeight / 5;

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(R.color.rect);
		paint.setStyle(Style.STROKE);
		// With a screen height of 1000, frameHalfHeight is 200. The frame spans 300 to 700, the
		// bands cover 0 to 300 and 700 to 1000, and the text baseline is at 290.
		Rect frame = new Rect(2, screenHeight / 2 - frameHalfHeight,
				screenWidth - 1, screenHeight / 2 + frameHalfHeight);
		canvas.drawRect(frame, paint);

		paint.setColor(getResources().getColor(R.color.rect));
		paint.setStyle(Style.FILL);
		Rect topRect = new Rect(0, 0, screenWidth, screenHeight / 2
				- frameHalfHeight);
		canvas.drawRect(topRect, paint);

		Rect bottomRect = new Rect(0, screenHeight / 2 + frameHalfHeight,
				screenWidth, screenHeight);
		canvas.drawRect(bottomRect, paint);

		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
		canvas.drawText("请将证件置于下面的亮框内", 0, screenHeight / 2
				- frameHalfHeight - 10, paint);
	}
}

/*
 * Draws a guide overlay for placing a card or document: a stroked band centred vertically, filled
 * bands above and below it, and a white prompt line just above the band. Screen size is read once
 * from the display metrics at construction, and the band's half-height is one fifth of the screen
 * height, so the band covers two fifths of it.
 */
package com.norsabex.android.msky.view;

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
import com.norsabex.android.msky.app.R;

@SuppressLint("ResourceAsColor")
public class FrameView extends View {
	private Paint paint;
	int screenWidth;
	int screenHeight;
	/**
	 * Static, so every instance shares it and each new FrameView overwrites it; e.g. a
	 * 1920-pixel-high screen gives 384, so the band runs from y 576 to 1344.
	 */
	private static int margin;

	public FrameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics metric = new DisplayMetrics();
		DisplayMetrics dm = context.getApplicationContext().getResources()
				.getDisplayMetrics();

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2.5f);
		paint.setAlpha(100);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		margin = screenHeight/5;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setColor(R.color.frame_view_color);
		paint.setStyle(Style.STROKE);
		// The band is centred on the screen's mid-height, with margin above and below; the filled
		// rectangles below cover everything outside it.
		Rect bigRect = new Rect(2, screenHeight/2-margin, screenWidth-1, screenHeight/2+margin);
		canvas.drawRect(bigRect, paint);

		paint.setColor(getResources().getColor(R.color.frame_view_color));
		paint.setStyle(Style.FILL);
		Rect topRect = new Rect(0, 0, screenWidth, screenHeight/2-margin);
		Rect bottomRect = new Rect(0, screenHeight/2+margin, screenWidth, screenHeight);
		canvas.drawRect(topRect, paint);
		canvas.drawRect(bottomRect, paint);
		
		paint.setColor(Color.WHITE);
		paint.setTextSize(20);
		// The baseline sits 10 pixels above the band's top edge, so the text is drawn inside the
		// upper filled area.
		canvas.drawText("请将证件置于下面的亮框内", 0, screenHeight/2-margin-10, paint);
	}
}

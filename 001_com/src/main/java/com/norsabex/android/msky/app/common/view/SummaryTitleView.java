/*
 * Custom view that draws a horizontally centered background bitmap, a bold colored text (initially
 * "0%") and a tile bitmap on top, sized from the two bitmaps. The constructor reads the text size
 * from a styled attribute, then initResources builds the paint and decodes both bitmaps, which
 * onMeasure and onDraw rely on. setShowText replaces the text and measures it again so the draw
 * position stays centered.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;

public class SummaryTitleView extends View {
	private Bitmap backgroundBitmap;
	private Bitmap tileBitmap;
	private String text = "0%";
	private TextPaint textPaint;

	private float textHeight;
	private float textSize;
	private float textWidth;

	/**
	 * Static, so each new instance overwrites it with the same 6dp value in pixels.
	 */
	private static int margin;
	private int measuredHeight;

	public SummaryTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		margin = AppUtils.dpToPx(context, 6f);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.Norsabex);
		// Index 11 of the Norsabex styleable, falling back to 60 pixels when the attribute is
		// absent.
		textSize = a.getDimension(11, 60f);
		a.recycle();
		initResources(context);
	}

	/**
	 * Set the text to show.
	 * 
	 * @param text
	 *            The text to show.
	 */
	public void setShowText(String text) {
		this.text = text;
		// Must be updated with the text because onDraw centers the text using textWidth.
		textWidth = textPaint.measureText(text);
		invalidate();
	}

	private void initResources(Context context) {
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(0xFFFB5D49);
		textPaint.setTextSize(textSize);
		textPaint.setFakeBoldText(true);
		// Measured here for the initial text; setShowText measures again for new text.
		textWidth = textPaint.measureText(text);
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		// fm.top is negative and fm.bottom positive, so the magnitude of their sum is used as the
		// text's vertical extent when centering it.
		textHeight = Math.abs(fm.bottom + fm.top);
		
		backgroundBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.summary_title_bg);
		tileBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.summary_tile_src);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The desired width is the larger bitmap width. The desired height is the larger of the
		// background height and the tile height plus 35, which is the tile's top offset in onDraw.
		int width = backgroundBitmap.getWidth() > tileBitmap.getWidth() ? backgroundBitmap
				.getWidth() : tileBitmap.getWidth();
		int height = backgroundBitmap.getHeight() > tileBitmap.getHeight() + 35 ? backgroundBitmap
				.getHeight() : tileBitmap.getHeight() + 35;
		measuredHeight = height;
		setMeasuredDimension(resolveMeasureSize(widthMeasureSpec, width),
				resolveMeasureSize(heightMeasureSpec, height));
	}

	/**
	 * EXACTLY takes the spec size, and UNSPECIFIED takes the default. AT_MOST takes the smaller of
	 * the two: spec 300 with default 400 gives 300, and spec 500 gives 400.
	 */
	private int resolveMeasureSize(int measureSpec, int defaultSize) {
		int mode = MeasureSpec.getMode(measureSpec);
		int measureSize = MeasureSpec.getSize(measureSpec);
		int resultSize = 0;
		switch (mode) {
		case MeasureSpec.EXACTLY:
			resultSize = measureSize;
			break;
		case MeasureSpec.AT_MOST:
			// When defaultSize is smaller, no break is reached and control falls through to the
			// UNSPECIFIED case, returning defaultSize.
			if (defaultSize >= measureSize) {
				resultSize = measureSize;
				break;
			}
		case MeasureSpec.UNSPECIFIED:
			resultSize = defaultSize;
			break;
		}
		return resultSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Order matters: background first, then the text, then the tile drawn over them, each
		// centered on the view width. The text is also shifted left by margin and down by 40
		// pixels.
		super.onDraw(canvas);
		// draw background
		canvas.drawBitmap(backgroundBitmap,
				(getWidth() - backgroundBitmap.getWidth()) / 2, 0, null);
		// draw complete percentage
		canvas.drawText(text, (getWidth() - textWidth) / 2 - margin,
				(backgroundBitmap.getHeight() - textHeight) / 2 + 40,
				textPaint);
		// draw tile bitmap
		canvas.drawBitmap(tileBitmap,
				(getWidth() - tileBitmap.getWidth()) / 2, 35, null);
	}
}

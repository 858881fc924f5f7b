package com.norsabex.android.msky.util.mosaic;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * The mosaic pens: a stroke paints the (pixelated) picture it is given, in the round pen (firstMode) or the
 * straight-edged pen (secondMode). selectedMode is the pen chosen last.
 */
public class MosaicPaints {

	public static final int firstMode = 1;
	public static final int secondMode = 2;

	public static int selectedMode = firstMode;

	/** A pen of the chosen mode painting the given picture, brushSize wide; a plain grey pen without a picture. */
	public static Paint createPaint(int brushSize, Bitmap picture) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setDither(false);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(brushSize);
		if (selectedMode == secondMode) {
			paint.setStrokeJoin(Paint.Join.MITER);
			paint.setStrokeCap(Paint.Cap.SQUARE);
		} else {
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setStrokeCap(Paint.Cap.ROUND);
		}
		if (picture != null && !picture.isRecycled()) {
			paint.setShader(new BitmapShader(picture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		} else {
			paint.setColor(0xFF9B9B9B);
		}
		return paint;
	}
}

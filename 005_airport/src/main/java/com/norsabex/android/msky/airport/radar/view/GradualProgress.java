/*
 * Draws a horizontal progress bar with a glow. The background drawable is always drawn inset by
 * blurRadius. When percentage is positive, the view also draws a blurred glow bitmap, the progress
 * drawable, and a filled circle at the leading end. setPercentage and onLayout both call
 * updateShadow, which rebuilds the glow bitmap from the current width, height and percentage. A
 * percentage set before the first layout still takes effect, because onLayout rebuilds the bitmap
 * once the size is known.
 */
package com.norsabex.android.msky.airport.radar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.airport.R;

public class GradualProgress extends View {

	private Drawable backgroundDrawable;
	private Drawable progressDrawable;

	private float percentage;

	private Bitmap shadowBitmap;
	private Paint paint;

	/**
	 * Inset on every side for the background, the glow bitmap and the circle; each edge loses 15
	 * px, so width and height each lose 30.
	 */
	private int blurRadius = 15;

	public GradualProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}

	public GradualProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initResources() {
		paint = new Paint();
		backgroundDrawable = getResources().getDrawable(R.drawable.radar_progress_bg);
		progressDrawable = getResources().getDrawable(R.drawable.radar_progress);
	}

	public void setPercentage(float percentage) {
		this.percentage = percentage;
		updateShadow();
		invalidate();
	}

	/**
	 * With percentage zero the rebuild is skipped and onDraw hides any old bitmap. Example: width
	 * 200, height 60 and percentage 0.5 give a bitmap of 70 (200*0.5-30) by 30 (60-30).
	 */
	private void updateShadow() {
		if (percentage != 0 && getWidth() != 0 && getHeight() != 0) {
			paint.setColor(0xff0034db);
			paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
			int shadowWidth = (int) ((getWidth() * percentage) - blurRadius * 2);
			// A bar narrower than both blur margins cannot be drawn, so percentage is forced to 0,
			// which also stops onDraw from drawing any earlier bitmap.
			if (shadowWidth <= 0) {
				percentage = 0;
			}else if (getHeight() - blurRadius * 2 <= 0) {
				shadowBitmap = null;
			}else{
				shadowBitmap = Bitmap.createBitmap(shadowWidth, getHeight() - blurRadius * 2, Bitmap.Config.ARGB_8888);
				progressDrawable.setBounds(0, 0, shadowBitmap.getWidth(), shadowBitmap.getHeight());
				Canvas canvas = new Canvas(shadowBitmap);
				progressDrawable.draw(canvas);
				// extractAlpha with the blur filter returns an alpha-only bitmap that includes the
				// outer blur; onDraw tints it with the paint color.
				shadowBitmap = shadowBitmap.extractAlpha(paint, null);
				progressDrawable.setBounds(blurRadius, blurRadius, shadowBitmap.getWidth() - blurRadius, shadowBitmap.getHeight() - blurRadius);
				// Clearing the filter keeps the circle drawn in onDraw sharp.
				paint.setMaskFilter(null);	
			}	
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		backgroundDrawable.setBounds(blurRadius, blurRadius, getWidth() - blurRadius, getHeight() - blurRadius);
		updateShadow();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		backgroundDrawable.draw(canvas);
		if (shadowBitmap != null && percentage > 0) {
			paint.setColor(0xff0034db);
			canvas.drawBitmap(shadowBitmap, 0, 0, paint);
			progressDrawable.draw(canvas);

			paint.setColor(0xffffd8dc);
			// The centre sits blurRadius before the bar's end, and the radius is half the height
			// less blurRadius: width 200, height 60 and percentage 0.5 give centre (85, 30) and
			// radius 15.
			canvas.drawCircle(getWidth() * percentage - blurRadius, getHeight() / 2, getHeight() / 2 - blurRadius, paint);
		}
	}
}

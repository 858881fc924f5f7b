/*
 * Draws a flight progress bar across the middle of the view: a gray base line, a colored line up
 * to the plane, and a plane bitmap riding on it. The first onDraw creates planePosition and starts
 * a 1500 ms ValueAnimator, whose update listener is handed this view. The animator uses
 * PointEvaluator to move a PlanePoint from the left margin to progress times the width. The end
 * point is read when the animation starts, so progress has to be set before the view first draws.
 */
package com.norsabex.android.msky.app.common.view;

import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * 航班状态进度条
 * 
 */

public class FlightStatusDetailView extends View {

	/**
	 * Used from code: the paint, the plane bitmap and both colors come from the caller, and no
	 * resource is decoded.
	 */
	public FlightStatusDetailView(Context context, Bitmap bmpFlight,
			int notFlyColor, int hasFlyColor) {
		super(context);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.bmpFlight = bmpFlight;
		this.notFlyColor = notFlyColor;
		this.hasFlyColor = hasFlyColor;
	}

	private void initViews() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		bmpFlight = BitmapFactory.decodeResource(getResources(),
				R.drawable.flight_detail_status_plane);
	}

	// margin for green and gray token line.
	private final int margin = 20;

	public FlightStatusDetailView(final Context context, AttributeSet attrs,
			int defStyle) {

		super(context, attrs, defStyle);
		initViews();
	}

	public FlightStatusDetailView(final Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlightStatusDetailView(final Context context) {
		this(context, null);
	}

	private Paint paint;

	private Rect bounds;
	PlanePoint planePosition;

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		int width = getWidth();
		int height = getHeight();
		bounds = new Rect(0, 0, width, height);

	}

	float progress;
	private int hasFlyColor = 0xFF61A508;
	private int notFlyColor = 0xFFD6D6D6;

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setStrokeWidth(8);
		paint.setColor(notFlyColor);

		// 底部的灰色底线
		canvas.drawLine(0, bounds.centerY(), getWidth(), bounds.exactCenterY(),
				paint);

		// The first frame draws only the gray line and starts the animation.
		if (planePosition == null) {
			planePosition = new PlanePoint(margin, margin);
			startAnimation();

		} else {
			paint.setColor(hasFlyColor);

			// 盖在上面的绿色进度条
			canvas.drawLine(0, bounds.centerY(), planePosition.getX(),
					bounds.exactCenterY(), paint);
			// From halfway on, the bitmap is shifted left by progress times its width. With a 40
			// pixel bitmap at progress 0.75, its left edge sits 30 pixels before the plane's x;
			// below half, it is centered on x.
			if (progress >= 0.5f) {
				canvas.drawBitmap(bmpFlight, planePosition.getX()
						- bmpFlight.getWidth() * progress,
						bounds.centerY() - bmpFlight.getHeight() / 2, null);
			} else {
				canvas.drawBitmap(bmpFlight, planePosition.getX()
						- bmpFlight.getWidth() / 2,
						bounds.centerY() - bmpFlight.getHeight() / 2, null);

			}
		}
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void startAnimation() {
		// Reads bounds, which onSizeChanged sets before the first draw. A later setProgress
		// changes only the bitmap shift in onDraw, not where the plane stops.
		PlanePoint pointStart = new PlanePoint(margin, bounds.centerY());
		PlanePoint pointEnd = new PlanePoint(getWidth() * progress,
				bounds.centerY());

		ValueAnimator animator = ValueAnimator.ofObject(new PointEvaluator(),
				new Object[] { pointStart, pointEnd });
		animator.addUpdateListener(new FlightStatusAnimatorListener(this));// 设置动画监听
		animator.setDuration(1500);// 设置动画播放的时间
		animator.start();
	}

	private Bitmap bmpFlight;

	/**
	 * 
	 * 动画播放过程中对于某个时间点的真实运动状态
	 */
	public class PlanePoint {
		private float x;
		private float y;

		public PlanePoint(float x, float y) {
			this.x = x;
			this.y = y;

		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

	}

	// 估值器
	public class PointEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			PlanePoint startPoint = (PlanePoint) startValue;
			PlanePoint endPoint = (PlanePoint) endValue;

			// 起始点到目的点的路径x坐标
			float x = startPoint.getX()
					+ fraction * (endPoint.getX() - startPoint.getX());
			// 起始点到目的点的路径y坐标
			float y = startPoint.getY()
					+ fraction * (endPoint.getY() - startPoint.getY());

			PlanePoint point = new PlanePoint(x, y);// 封装坐标对象

			return point;
		}

	}

	public Bitmap getBmpFlight() {
		return bmpFlight;
	}

	public void setBmpFlight(Bitmap bmpFlight) {
		this.bmpFlight = bmpFlight;
	}

	public int getHasFlyColor() {
		return hasFlyColor;
	}

	public void setHasFlyColor(int hasFlyColor) {
		this.hasFlyColor = hasFlyColor;
	}

	public int getNotFlyColor() {
		return notFlyColor;
	}

	public void setNotFlyColor(int notFlyColor) {
		this.notFlyColor = notFlyColor;
	}

}

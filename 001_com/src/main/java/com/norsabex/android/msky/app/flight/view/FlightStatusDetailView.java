/*
 * Draws a horizontal flight progress line. A full-width track runs across the vertical centre, a
 * coloured segment runs from the left edge to the plane's x, and the plane bitmap is drawn at that
 * point. The first onDraw finds planePoint null, creates it and calls startAnimation.
 * startAnimation builds a ValueAnimator over Points, from inset to width * progress, interpolated
 * linearly by PointEvaluator, with a PlaneAnimationListener given this view. bounds is set in
 * onSizeChanged and read by onDraw and startAnimation, so a size change must come before the first
 * draw. setProgress only stores its value, which the next startAnimation and onDraw read.
 */
package com.norsabex.android.msky.app.flight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.norsabex.android.msky.flight.R;

/**
 * 航班飞行状态详情视图
 */
public class FlightStatusDetailView extends View {
	/**
	 * The whole view area, replaced on each size change; its centre gives the y of both lines and
	 * of the plane.
	 */
	private Rect bounds;
	private Paint paint;

	/**
	 * 飞行进度
	 */
	float progress;

	/**
	 * 飞机起点的偏移量
	 */
	private final int inset = 20; // 像素
	/**
	 * 已飞过部分的颜色
	 */
	private int hasFlyColor = 0xff61A508;

	private int notFlyColor = 0xffd6d6d6;

	/**
	 * 飞机的位图
	 */
	private Bitmap planeBitmap;

	/**
	 * 飞机当前的坐标
	 */
	Point planePoint;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param bmpPlane
	 *            飞机位图
	 * @param cNoFly
	 *            未飞部分的颜色
	 * @param cHasFly
	 *            已飞部分的颜色
	 */
	public FlightStatusDetailView(Context context, Bitmap bmpPlane, int cNoFly, int cHasFly) {
		// This constructor does not call init, so no default plane is decoded; the given bitmap,
		// and the colours that overwrite the defaults just set, are used instead.
		super(context);
		progress = 0;
		hasFlyColor = 0xff61A508;
		notFlyColor = 0xffd6d6d6;
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.planeBitmap = bmpPlane;
		this.notFlyColor = cNoFly;
		this.hasFlyColor = cHasFly;
	}

	public FlightStatusDetailView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		progress = 0;
		hasFlyColor = 0xff61A508;
		notFlyColor = 0xffd6d6d6;
		// The inflation path decodes the default plane drawable through init.
		init();
	}

	public FlightStatusDetailView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlightStatusDetailView(Context context) {
		this(context, null);
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		// 默认图片
		planeBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.flight_detail_status_plane);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		final int width = getWidth();
		final int height = getHeight();

		// 所有的绘制都在此矩形中
		bounds = new Rect(0, 0, width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Both lines share this 8 px stroke.
		paint.setStrokeWidth(8);

		// 第一步：绘制未飞部分的线
		paint.setColor(notFlyColor);
		canvas.drawLine(0, bounds.centerY(), getWidth(), bounds.exactCenterY(), paint);
		// On the first draw only the track is painted; the plane and the flown segment appear only
		// once planePoint has been set.
		if (null == planePoint) {
			planePoint = new Point(inset, inset);
			startAnimation();

		} else {
			// 第二步：绘制原点到planePoint的线
			paint.setColor(hasFlyColor);
			canvas.drawLine(0, bounds.centerY(), planePoint.getX(),
					bounds.exactCenterY(), paint);
			// 第三步：画点（飞机）
			if (progress >= 0.5f) { // 进度过半时按进度向左偏移飞机
				// Past halfway, the bitmap's left edge moves further left as progress grows: a 40
				// px plane at 0.75 starts 30 px left of the point, keeping it nearer the right end
				// inside the view.
				canvas.drawBitmap(planeBitmap, planePoint.getX() - (planeBitmap.getWidth() * progress), bounds.centerY() - (planeBitmap.getHeight() / 2), null);
			} else { // 否则飞机以当前点为中心
				// Below halfway the bitmap is centred on the point, 20 px left for a 40 px plane.
				canvas.drawBitmap(planeBitmap,planePoint.getX() - (planeBitmap.getWidth() / 2), bounds.centerY() - (planeBitmap.getHeight() / 2), null);
			}
		}
	}

	/**
	 * 获得进度
	 * 
	 * @return 进度
	 */
	public float getProgress() {
		return progress;
	}

	/**
	 * 设置进度
	 * 
	 * @param value
	 *            进度
	 */
	public void setProgress(float value) {
		// Does not redraw or restart the animation.
		progress = value;
	}

	/**
	 * 代表一个点的类
	 */

	public class Point {
		/**
		 * Immutable; the evaluator returns a new Point for every frame.
		 */
		private float x;
		private float y;

		public Point(float x, float y) {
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

	/**
	 * 属性动画的估值器，在起点与终点之间做线性插值
	 */
	public class PointEvaluator implements TypeEvaluator {

		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			Point startPoint = (Point) startValue;
			Point endPoint = (Point) endValue;

			// Linear interpolation: start 20, end 300 and fraction 0.5 give 20 + 0.5 * 280 = 160.
			// Both y values are centerY, so y stays constant.
			float x = startPoint.getX() + fraction
					* (endPoint.getX() - startPoint.getX());
			float y = startPoint.getY() + fraction
					* (endPoint.getY() - startPoint.getY());
			Point point = new Point(x, y);
			return point;
		}
	}

	/**
	 * 开始动画
	 */
	public void startAnimation() {
		// Runs from inset to width * progress; for a 400 px view at progress 0.6 the end x is 240.
		Point startPoint = new Point(inset, bounds.centerY());
		Point endPoint = new Point(getWidth() * progress, bounds.centerY());
		ValueAnimator anim = ValueAnimator.ofObject(new PointEvaluator(), new Object[]{startPoint, endPoint});
		anim.a(new PlaneAnimationListener(this));
		anim.c(1500L);
		anim.a();
	}

	/**
	 * 获得飞机位图
	 * 
	 * @return 飞机位图
	 */
	public Bitmap getBmpFlight() {
		return planeBitmap;
	}

	/**
	 * 设置飞机位图
	 * 
	 * @param value
	 *            飞机位图
	 */
	public void setBmpFlight(Bitmap value) {
		// Does not redraw; the new bitmap shows on the next onDraw.
		planeBitmap = value;
	}

	/**
	 * 获得已经飞过的部分的颜色
	 * 
	 * @return 颜色
	 */
	public int getHasFlyColor() {
		return hasFlyColor;
	}

	/**
	 * 设置已经飞过的部分的颜色
	 * 
	 * @param c
	 *            颜色
	 */
	public void setHasFlyColor(int c) {
		hasFlyColor = c;
	}

	/**
	 * 获得没有飞的颜色
	 * 
	 * @return 颜色
	 */
	public int getNotFlyColor() {
		return notFlyColor;
	}

	/**
	 * 设置没有飞的颜色
	 * 
	 * @param c
	 *            颜色
	 */
	public void setNotFlyColor(int c) {
		notFlyColor = c;
	}
}

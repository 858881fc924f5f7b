/*
 * Draws a horizontal busy gauge: a rounded grey track across the top third of the view, split at
 * two ratios into idle, normal and busy parts. A gradient fill runs up to the current count over
 * the maximum, with a label under each part. onMeasure stores the size that onDraw reads, and the
 * height is 15 dp unless an exact height is given. Callers either set a maximum and a current
 * count, or call init and then setBusyRatio with a value from 0 to 1; setMaxCount and
 * setProgressA/B do not redraw, but the other setters do.
 */
package com.norsabex.android.msky.app.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**航班忙碌指数view*/
public class FlightBusyIndexView extends View {

	/** 梯度颜色值 */
	private int[] gradientColors = { 0xFF2BE0FF, 0xFF7C71F5, 0xFFBD2AAD, 0xFFFE0518 };
	
	/** 空闲区域结束百分比 */
	private float idleEndRatio = 0.33333334f;
	/** 一般区域结束百分比 */
	private float normalEndRatio = 0.6666667f;

	/** View宽度 */
	private int viewWidth;
	/** View 高度 */
	private int viewHeight;

	/** 最大计数 */
	private float maxCount;
	/** 当前计数 */
	private float currentCount;
	/** 背景颜色值 */
	private int backgroundColor = 0xFFD3D3D3;

	/** 背景画笔 */
	private Paint backgroundPaint;
	/** 空闲区域画笔 */
	private Paint idlePaint;
	/** 一般区域画笔 */
	private Paint normalPaint;
	/** 繁忙区域画笔 */
	private Paint busyPaint;

	public FlightBusyIndexView(Context context) {
		super(context);
		initPaints(context);
	}

	public FlightBusyIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public FlightBusyIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	/**
	 * 初始化画笔
	 * @param context
	 */
	private void initPaints(Context context) {
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);

		idlePaint = new Paint();
		idlePaint.setAntiAlias(true);
		idlePaint.setTextAlign(Paint.Align.CENTER);

		normalPaint = new Paint();
		normalPaint.setAntiAlias(true);
		normalPaint.setTextAlign(Paint.Align.CENTER);

		busyPaint = new Paint();
		busyPaint.setAntiAlias(true);
		busyPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Corner radius for every rounded bar; e.g. a 45 px high view gives 45 / 7 = 6 px.
		int segmentHeight = viewHeight / 7;
		
		backgroundPaint.setColor(backgroundColor);
		// The track fills the top third of the height, e.g. 0 to 15 px in a 45 px view; the second
		// rectangle is inset 2 px on each side.
		canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight * 1 / 3), segmentHeight, segmentHeight, backgroundPaint);
		
		backgroundPaint.setColor(backgroundColor);
		canvas.drawRoundRect(new RectF(2, 2, viewWidth - 2, viewHeight * 1 / 3 - 2), segmentHeight, segmentHeight, backgroundPaint);
		
		
		int[] colors1 = new int[2];
		// The idle gradient uses the first two colours and runs from the track's left edge to the
		// idle boundary; the same paint also draws the boundary marker and the label.
		System.arraycopy(gradientColors, 0, colors1, 0, 2);
		LinearGradient lg1 = new LinearGradient(3, 3, (viewWidth - 3) * idleEndRatio, viewHeight * 1 / 3 - 3, colors1, null, Shader.TileMode.MIRROR);
		idlePaint.setShader(lg1);
		// The marker runs from 3 px below the track to half the height and ends in a dot of radius
		// 4 px.
		canvas.drawLine((viewWidth - 3) * idleEndRatio, 3 + (viewHeight * 1 / 3), (viewWidth - 3) * idleEndRatio, 3 + (viewHeight * 1 / 2), idlePaint);
		canvas.drawCircle((viewWidth - 2) * idleEndRatio, 3 + (viewHeight * 1 / 2), 4, idlePaint);
		idlePaint.setTextSize(toPx(10));
		// The paints centre their text, so the label sits under the middle of the idle part, 3 px
		// below six sevenths of the height.
		canvas.drawText("空闲", (viewWidth - 3) * idleEndRatio * 1.0f / 2, 3 + (viewHeight * 6 / 7), idlePaint);
		
		int[] colors2 = new int[2];
		System.arraycopy(gradientColors, 1, colors2, 0, 2);
		LinearGradient lg2 = new LinearGradient(3 + ((viewWidth - 3) * idleEndRatio), 3, (viewWidth - 3) * normalEndRatio,  viewHeight * 0 - 3, colors2, null, Shader.TileMode.MIRROR);
		normalPaint.setShader(lg2);
		canvas.drawLine((viewWidth - 3) * normalEndRatio, 3 + (viewHeight * 1 / 3), (viewWidth - 3) * normalEndRatio, 3 + (viewHeight * 1 / 2), normalPaint);
		canvas.drawCircle((viewWidth - 2) * normalEndRatio, 3 + (viewHeight * 1 / 2), 4, normalPaint);
		normalPaint.setTextSize(toPx(10));
		// x is the middle of the normal part: the idle boundary plus half the normal width.
		canvas.drawText("一般", (viewWidth - 3) * idleEndRatio + (viewWidth - 3) * (normalEndRatio - idleEndRatio) * 1.0f / 2, (3 + viewHeight * 6 / 7), normalPaint);
		
		int[] colors3 = new int[2];
		System.arraycopy(gradientColors, 2, colors3, 0, 2);
		LinearGradient lg3 = new LinearGradient(3 + ((viewWidth - 3) * normalEndRatio), 3, (viewWidth - 3) * (1.0f - normalEndRatio),  viewHeight * 1 / 3 - 3, colors3, null, Shader.TileMode.MIRROR);
		busyPaint.setShader(lg3);
		busyPaint.setTextSize(toPx(10));
		// Only the idle and normal boundaries get a marker; the busy part gets just its label.
		canvas.drawText("忙碌", (viewWidth - 3) * normalEndRatio + (viewWidth - 3) * (1.0f - normalEndRatio) * 1.0f / 2, (3 + viewHeight * 6 / 7), busyPaint);

		// The fill goes part by part: e.g. max 100 and current 50 give 0.5, so idle is drawn full
		// to 1/3 and normal continues 0.5 - 1/3 ≈ 0.167 further. If both counts are 0, the ratio
		// is NaN, no branch matches and nothing is filled.
		float currentRatio = currentCount / maxCount;
		if(currentRatio < idleEndRatio) {
			drawIdle(canvas, segmentHeight, currentRatio);
		} else if (currentRatio >= idleEndRatio && currentRatio <normalEndRatio) {
			drawIdle(canvas, segmentHeight, idleEndRatio);
			drawNormal(canvas, segmentHeight, currentRatio - idleEndRatio);
		} else if (currentRatio >= normalEndRatio && currentRatio <= 1.0f) {
			drawIdle(canvas, segmentHeight, idleEndRatio);
			drawNormal(canvas, segmentHeight, normalEndRatio - idleEndRatio);
			drawBusy(canvas, segmentHeight, currentRatio - normalEndRatio);
		}
		
	}
	
	/**
	 * dp 转 px
	 * @param dp
	 * @return
	 */
	private int toPx(int dp) {
        // Rounds half away from zero; e.g. 10 dp at density 2.75 is 27.5 + 0.5 = 28, and -3 dp at
        // 1.5 is -4.5 - 0.5 = -5.
        int sign = (dp >= 0) ? 1 : -1;
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * density + sign * 0.5f);
	}

	public float getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(float max) {
		this.maxCount = max;
	}

	public float getCurrentCount() {
		return currentCount;
	}

	/**
	 * 设置当前计数值
	 * @param current
	 */
	public void setCurrentCount(float current) {
		// Values above the maximum are capped, so set the maximum first; the cap is not applied
		// again if the maximum changes later.
		this.currentCount = current > maxCount ? maxCount : current;
		invalidate();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// The width is taken in exact and at-most modes; with no limit the width is 0 and nothing
		// shows.
		if(widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
			viewWidth = widthSize;
		} else {
			viewWidth = 0;
		}
		// Any height not given exactly becomes 15 dp, e.g. 45 px at density 3.
		if(heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
			viewHeight = toPx(15);
		} else {
			viewHeight = heightSize;
		}
		this.setMeasuredDimension(viewWidth, viewHeight);
	}


	/**
	 * 绘制空闲区域进度
	 * @param canvas
	 * @param segmentHeight
	 * @param percent
	 */
	protected void drawIdle(Canvas canvas, int segmentHeight, float percent) {
		// percent is a fraction of the width less 3 px; e.g. width 303 and percent 0.2 put the
		// right edge at 60 px.
		RectF rect = new RectF(3, 3, (viewWidth - 3) * percent, (viewHeight * 1 / 3 - 3));
		canvas.drawRoundRect(rect, segmentHeight, segmentHeight, idlePaint);
	}
	
	/**
	 * 绘制一般区域进度
	 * @param canvas
	 * @param segmentHeight
	 * @param percent
	 */
	protected void drawNormal(Canvas canvas, int segmentHeight, float percent) {
		// Starts 3 px past the idle boundary and ends at the idle boundary plus percent, so
		// callers pass only the amount beyond idle.
		RectF rect = new RectF((viewWidth - 3) * idleEndRatio + 3, 3, (viewWidth - 3) *  (idleEndRatio + percent), (viewHeight * 1 / 3 - 3));
		canvas.drawRoundRect(rect, segmentHeight, segmentHeight, normalPaint);
	}

	/**
	 * 绘制繁忙区域进度
	 * @param canvas
	 * @param segmentHeight
	 * @param percent
	 */
	protected void drawBusy(Canvas canvas, int segmentHeight, float percent) {
		// Same scheme as drawNormal, measured from the normal boundary.
		RectF rect = new RectF((viewWidth - 3) * normalEndRatio + 3, 3, (viewWidth - 3) *  (normalEndRatio + percent), (viewHeight * 1 / 3 - 3));
		canvas.drawRoundRect(rect, segmentHeight, segmentHeight, busyPaint);
	}

	public float getProgressA() {
		return idleEndRatio;
	}

	/**
	 * Sets the same field as setIdleThreshold but does not redraw.
	 */
	public void setProgressA(float progressA) {
		this.idleEndRatio = progressA;
	}

	public float getProgressB() {
		return normalEndRatio;
	}

	/**
	 * Sets the same field as setBusyThreshold but does not redraw.
	 */
	public void setProgressB(float progressB) {
		this.normalEndRatio = progressB;
	}

	

	/** Starts empty, on a scale of 0 to 1 (the ratios the older pre-flight screen sets). */
	public void init() {
		maxCount = 1f;
		setCurrentCount(0f);
	}

	/** Where the idle part ends, as a part of the whole (0-1). */
	public void setIdleThreshold(float ratio) {
		idleEndRatio = ratio;
		invalidate();
	}

	/** Where the busy part begins (the normal part ends), as a part of the whole (0-1). */
	public void setBusyThreshold(float ratio) {
		normalEndRatio = ratio;
		invalidate();
	}

	/** How busy the flight's airports are, as a part of the whole (0-1). */
	public void setBusyRatio(float ratio) {
		// The maximum is forced to 1 first, so a ratio above 1 is capped at 1.
		maxCount = 1f;
		setCurrentCount(ratio);
	}
}

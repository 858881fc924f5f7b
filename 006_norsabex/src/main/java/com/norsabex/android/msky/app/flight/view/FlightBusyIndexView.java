/*
 * Draws a busy-index bar split into three bands at the fractions progressA and progressB, which
 * default to thirds, with a tick, a dot and a label under each band. onMeasure stores the width
 * and height in fields that onDraw and the segment helpers read. The bar takes the top third of
 * the height, the ticks sit below it and the labels sit near the bottom. onDraw builds one
 * gradient shader per band on every pass, then fills the bands up to currentCount/maxCount. It
 * fills whole bands first and the band holding the value partly. setCurrentCount clamps against
 * the current maxCount, so setMaxCount has to be called first.
 */
package com.norsabex.android.msky.app.flight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * class name：FlightBusyIndexView 
 * 	繁忙指数进度条（空闲 / 一般 / 忙碌）
 */
public class FlightBusyIndexView extends View{

	/**
	 * Set only in onMeasure; onDraw depends on these two fields instead of getWidth/getHeight.
	 */
	private int measuredWidth;
	private int measuredHeight;
	private float maxCount; //最大值
	private float currentCount;//当前值
	/**
	 * These are fractions of the bar width; the setters below only store them, so a new split
	 * shows on the next redraw.
	 */
	private float progressA = 1.0f / 3.0f;//空闲结束位置
	private float progressB = 2.0f / 3.0f;//一般结束位置

	private int trackColor = 0xffd3d3d3;//背景颜色

	/**
	 * Each band's gradient takes a consecutive pair of these four colours: idle uses 0–1, normal
	 * uses 1–2 and busy uses 2–3.
	 */
	private int[] colors ={0xff2be0ff, 0xff7c71f5, 0xffbd2aad, 0xfffe0518};//各部分渐变颜色
	
	private Paint backgroundPaint;
	private Paint idlePaint;
	private Paint normalPaint;
	private Paint busyPaint;

	
	public FlightBusyIndexView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public FlightBusyIndexView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);  
	}

	private void initPaints(Context context) {
		//背景画笔
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		//空闲部分的画笔
		idlePaint = new Paint();
		idlePaint.setAntiAlias(true);
		idlePaint.setTextAlign(Paint.Align.CENTER);
		//一般部分的画笔
		normalPaint = new Paint();
		normalPaint.setAntiAlias(true);
		normalPaint.setTextAlign(Paint.Align.CENTER);
		//忙碌部分的画笔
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
		
		// Example: a height of 42 gives a radius of 6.
		int cornerRadius = measuredHeight/7;//计算圆角大小
	
		//A 绘制背景
		backgroundPaint.setColor(trackColor);
		// The track is painted twice in the same colour, once as the full rectangle and once inset
		// by 2 px; its height is a third of the view, e.g. 14 for 42.
		canvas.drawRoundRect(new RectF(0, 0, this.measuredWidth*1, this.measuredHeight*1/3), cornerRadius, cornerRadius, backgroundPaint);
		backgroundPaint.setColor(trackColor);
		canvas.drawRoundRect(new RectF(2, 2, this.measuredWidth-2, this.measuredHeight*1/3-2), cornerRadius, cornerRadius, backgroundPaint);
		//B 绘制空闲部分
		int[] colors = new int[2];
		int[] normalColors = new int[2];
		int[] busyColors = new int[2];
		// Copies colours 0 and 1 as the idle gradient's two stops.
		System.arraycopy(this.colors, 0, colors, 0, 2);
		LinearGradient idleLinearGradient = new LinearGradient(3, 3,(this.measuredWidth-3) * progressA,this.measuredHeight*1/3-3, colors, null, Shader.TileMode.MIRROR);
		idlePaint.setShader(idleLinearGradient);
		// A tick below the bar at the idle/normal boundary runs from a third to a half of the
		// height (plus 3), with a 4 px dot at its lower end.
		canvas.drawLine((this.measuredWidth-3) * progressA, this.measuredHeight*1/3+3, (this.measuredWidth-3) *progressA, this.measuredHeight*1/2+3, idlePaint);
		canvas.drawCircle((this.measuredWidth-2) *progressA, this.measuredHeight*1/2+3, 4, idlePaint);
		
		this.idlePaint.setTextSize(dpToPx(10));
		// Because the paint's alignment is CENTER, this x is the midpoint of the idle band; the y
		// is 6/7 of the height plus 3.
		canvas.drawText("空闲", (measuredWidth -3)*progressA*1.0f/2, this.measuredHeight*6/7+3, this.idlePaint);
		//C 绘制一般部分
		System.arraycopy(this.colors, 1, normalColors, 0, 2);
		LinearGradient normalLinearGradient = new LinearGradient(3 +(this.measuredWidth-3) *progressA, 3 ,(this.measuredWidth-3) * progressB,this.measuredHeight*0-3, normalColors, null, Shader.TileMode.MIRROR);
		normalPaint.setShader(normalLinearGradient);
		canvas.drawLine((this.measuredWidth-3) * progressB, this.measuredHeight*1/3+3, (this.measuredWidth-3) *progressB, this.measuredHeight*1/2+3, normalPaint);
		canvas.drawCircle((this.measuredWidth-2) *progressB, this.measuredHeight*1/2+3, 4, normalPaint);
		this.normalPaint.setTextSize(dpToPx(10));
		canvas.drawText("一般", (measuredWidth -3)*progressA+(measuredWidth -3)*(progressB-progressA)*1.0f/2, this.measuredHeight*6/7+3, this.normalPaint);
		//D 绘制忙碌部分
		System.arraycopy(this.colors, 2, busyColors, 0, 2);
		LinearGradient busyLinearGradient = new LinearGradient(3 +(this.measuredWidth-3) *progressB, 3 ,(this.measuredWidth-3) * (1-progressB),this.measuredHeight*1/3-3, busyColors, null, Shader.TileMode.MIRROR);
		this.busyPaint.setShader(busyLinearGradient);
		this.busyPaint.setTextSize(dpToPx(10)); 
		canvas.drawText("忙碌", (measuredWidth -3)*progressB+(measuredWidth -3)*(1-progressB)*1.0f/2, this.measuredHeight*6/7+3, this.busyPaint);
		//根据当前值所在区间绘制 空闲  一般 繁忙 部分
		float value = this.currentCount/this.maxCount;//当前进度占总长度的百分比
		if (value < progressA){ //空闲
		  	this.drawIdleSegment(canvas, cornerRadius,value);
		}else if(value >= progressA && value < progressB ){ //空闲 + 一般
			this.drawIdleSegment(canvas, cornerRadius,progressA);
			this.drawNormalSegment(canvas,cornerRadius,value-progressA);
		}else if(value >= progressB && value <= 1){  //空闲 + 一般 + 繁忙
			this.drawIdleSegment(canvas, cornerRadius,progressA);
			this.drawNormalSegment(canvas, cornerRadius,progressB-progressA);
			this.drawBusySegment(canvas, cornerRadius, value-progressB);
		}
	 
	}

	/**dp to px**/
	private int dpToPx(int dp) {
	    float density = getContext().getResources().getDisplayMetrics().density;
	    // Rounds half away from zero: 10 dp at density 2.75 is 27.5 + 0.5, which truncates to 28.
	    return (int)((float)dp * density + (dp >= 0 ? 0.5F : -0.5F));
	}
	public float getMaxCount() {
		return maxCount;
	}

	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}

	public float getCurrentCount() {
		return currentCount;
	}

	public void setCurrentCount(float currentCount) {
		// Clamps to the maxCount set at call time and redraws; setMaxCount itself does not redraw.
		this.currentCount = currentCount>maxCount?maxCount:currentCount;   //最大值
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//获取宽-测量规则的模式
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		//获取宽-测量规则的尺寸
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		//获取高-测量规则的模式
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		//获取高-测量规则的尺寸
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		//宽度未指定时为0；高度为wrap_content或未指定时使用默认值
		if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY )
			this.measuredWidth=widthSize;
		else
			measuredWidth=0;
		// A wrap_content or unspecified height becomes 15 dp; an unspecified width becomes 0, so
		// the view then draws nothing visible.
		if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED)
			measuredHeight= dpToPx(15);
		else
			measuredHeight= heightSize;
		 
		
		//保存测量宽度和测量高度
		setMeasuredDimension(measuredWidth, measuredHeight);
	}
	/**
	 * 绘制空闲
	 */
	protected void drawIdleSegment(Canvas canvas,int cornerRadius,float progress){
		// Fills from x = 3 to (width−3)·progress, where progress here is an absolute fraction of
		// the bar.
		canvas.drawRoundRect(new RectF(3, 3, (this.measuredWidth-3) * progress, this.measuredHeight*1/3-3), cornerRadius, cornerRadius, idlePaint);
	}
	
	/**
	 * 绘制一般
	 *
	 * @param canvas
	 * @param cornerRadius
	 * @param progress
	 */
	protected void drawNormalSegment(Canvas canvas,int cornerRadius,float progress){
		// Here progress is the length past progressA, so the right edge lands at
		// (width−3)·(progressA+progress); the left edge starts 3 px after the idle boundary.
		canvas.drawRoundRect(new RectF(3 + (this.measuredWidth-3)*progressA, 3, (this.measuredWidth-3) * (progressA+progress), 
				this.measuredHeight*1/3-3), cornerRadius, cornerRadius, normalPaint);
	}
	
	/**
	 * 繁忙
	 *
	 * @param canvas
	 * @param cornerRadius
	 * @param progress
	 */
	protected void drawBusySegment(Canvas canvas,int cornerRadius,float progress){
		// Same scheme as the normal band, with the fill starting just after the progressB
		// boundary.
		canvas.drawRoundRect(new RectF(3 +(this.measuredWidth-3) *progressB, 3, (this.measuredWidth-3) * (progressB+progress),
				this.measuredHeight*1/3-3), cornerRadius, cornerRadius, busyPaint);
	}
	
	public float getProgressA() {
		return progressA;
	}

	public void setProgressA(float progressA) {
		this.progressA = progressA;
	}

	public float getProgressB() {
		return progressB;
	}

	public void setProgressB(float progressB) {
		this.progressB = progressB;
	}
	
}

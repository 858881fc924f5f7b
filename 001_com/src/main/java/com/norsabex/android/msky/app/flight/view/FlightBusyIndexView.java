/*
 * Draws a three-level busy index bar. A grey rounded track fills the top third of the view, marker
 * lines with dots sit at the first two level boundaries, and three centred labels sit near the
 * bottom. A stepped fill's length follows currentCount / maxCount. The boundaries progressA and
 * progressB split the track into idle, normal and busy segments, each painted with a two-colour
 * gradient cut from gradientColors. onMeasure sets viewWidth and viewHeight, which every onDraw
 * coordinate uses, so a measure pass must come before drawing. setCurrentCount clamps and redraws,
 * while setMaxCount and the boundary setters only store their values.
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
 * 航班忙碌度指数视图
 */
public class FlightBusyIndexView extends View
{
	/**
	 * Paints both layers of the grey track; its colour is reset to trackColor before each use.
	 */
	private Paint backgroundPaint;
	
	/**
	 * Each level paint also carries that level's gradient shader, so one paint colours the level's
	 * fill, marker line, dot and label.
	 */
	private Paint idleTextPaint;//空闲画笔
	private Paint normalTextPaint;//一般画笔
	private Paint busyTextPaint;//忙碌画笔

   /**
    * Level i takes entries i and i+1: idle uses 0–1, normal 1–2 and busy 2–3, so neighbouring
    * segments share one colour.
    */
   private int[] gradientColors = {
           0xFF2BE0FF, 0xFF7C71F5, 0xFFBD2AAD, 0xFFFE0518
   };	
   
   /**
    * Fractions of the drawable width (viewWidth - 3) where idle ends and where normal ends;
    * onDraw's branches assume 0 < progressA < progressB < 1.
    */
   private float progressA = 1/3f;
   private float progressB = 2/3f;
   private int trackColor = 0xffd3d3d3;
   
   /**
    * Defaults to 0, and currentCount is clamped to it, so until it is set, onDraw computes 0/0 =
    * NaN, no fill branch matches and only the track, markers and labels are drawn.
    */
   private float maxCount;
   private float currentCount;
   private int viewWidth;
   private int viewHeight;

	public FlightBusyIndexView(Context context)
	{
		super(context);
		initPaints(context);
	}

	public FlightBusyIndexView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints(context);
	}

	public FlightBusyIndexView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaints(context);
	}

	private void initPaints(Context context)
	{
		backgroundPaint = new Paint();
		backgroundPaint.setAntiAlias(true);
		
		idleTextPaint = new Paint();
		idleTextPaint.setAntiAlias(true);
		idleTextPaint.setTextAlign(Paint.Align.CENTER);
		
		normalTextPaint = new Paint();
		normalTextPaint.setAntiAlias(true);
		normalTextPaint.setTextAlign(Paint.Align.CENTER);
		
		busyTextPaint = new Paint();
		busyTextPaint.setAntiAlias(true);
		busyTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	  * 1.绘制背景条
	  * 2.绘制文本文字
	  * 3.绘制进度条(划分三个等级)
	  */
	
	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// Integer corner radius; for a 45 px tall view it is 6.
		int radius = viewHeight / 7;
		
		backgroundPaint.setColor(trackColor);
		
		//绘制背景条
		canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight * 1 / 3), radius, radius, backgroundPaint);
		
		// Second pass at a 2 px inset on every side, in the same colour.
		backgroundPaint.setColor(trackColor);
		canvas.drawRoundRect(new RectF(2, 2, viewWidth - 2, viewHeight * 1 / 3 - 2), radius, radius, backgroundPaint);

		//绘制空闲等级
		int[] gradientA = new int[2];
        // Idle gradient colours: gradientColors[0] and [1].
        System.arraycopy(gradientColors, 0, gradientA, 0, gradientA.length);
        
		// The gradient starts at x = 3 and ends at the idle boundary; MIRROR reflects the colours
		// outside that span. With viewWidth 303 it ends at 300 * 1/3 = 100.
		LinearGradient gradientp3 = new LinearGradient(3, 3, (viewWidth-3) * progressA, viewHeight * 1 / 3 - 3
                ,gradientA, null, Shader.TileMode.MIRROR);
		idleTextPaint.setShader(gradientp3);

		//绘制空闲指数标示线及其标示点
		canvas.drawLine(progressA * (viewWidth-3), viewHeight * 1 / 3 + 3, progressA * (viewWidth-3), viewHeight * 1 / 2 + 3, idleTextPaint);
		canvas.drawCircle((viewWidth - 2)* progressA, viewHeight * 1 / 2 + 3, 4, idleTextPaint);

		// 10 dp in pixels, set on every draw before the label.
		idleTextPaint.setTextSize(dpToPx(10));

		// With CENTER alignment this x is the middle of the idle segment: 300 * 1/3 / 2 = 50 for
		// viewWidth 303. The baseline y is 45 * 6 / 7 + 3 = 41 for a 45 px view, using integer
		// division.
		canvas.drawText("空闲", (viewWidth - 3) * progressA * 1 / 2f, viewHeight * 6 / 7 + 3, idleTextPaint);

		//绘制正常等级
		int[] gradientB = new int[2];
        // Normal gradient colours: gradientColors[1] and [2].
        System.arraycopy(gradientColors, 1, gradientB, 0, gradientB.length);
        
        LinearGradient gradientp5 = new LinearGradient(3 + (viewWidth-3) * progressA, 3, (viewWidth-3) * progressB, viewHeight * 0 - 3
                , gradientB, null, Shader.TileMode.MIRROR);
        normalTextPaint.setShader(gradientp5);

        canvas.drawLine(progressB * (viewWidth-3), viewHeight * 1 / 3 + 3, progressB * (viewWidth-3), viewHeight * 1 / 2 + 3, normalTextPaint);
		canvas.drawCircle((viewWidth - 2)* progressB, viewHeight * 1 / 2 + 3, 4, normalTextPaint);

		normalTextPaint.setTextSize(dpToPx(10));

		// Middle of the normal segment: 100 + 300 * (1/3) / 2 = 150 for viewWidth 303.
		canvas.drawText("一般", (viewWidth - 3) * progressA + (viewWidth - 3)*(progressB - progressA) * 1 / 2f,viewHeight * 6 / 7 + 3, normalTextPaint);

		//绘制忙碌等级
		int[] gradientC = new int[2];
		// Busy gradient colours: gradientColors[2] and [3].
		System.arraycopy(gradientColors, 2, gradientC, 0, gradientC.length);
		
		LinearGradient gradientp7 = new LinearGradient(3 + (viewWidth-3) * progressB, 3, (viewWidth-3) * (1-progressB), viewHeight * 1 / 3 - 3
                , gradientC, null, Shader.TileMode.MIRROR);
		busyTextPaint.setShader(gradientp7);

		busyTextPaint.setTextSize(dpToPx(10));
		// Middle of the busy segment: 200 + 100 / 2 = 250 for viewWidth 303. No marker line is
		// drawn for the busy level.
		canvas.drawText("忙碌", (viewWidth - 3) * progressB + (viewWidth - 3) * (1 - progressB) * 1 / 2f, viewHeight * 6 / 7 + 3, busyTextPaint);

		//绘制阶梯式进度
		float progress = currentCount/maxCount;
		
		// Stepped fill: lower levels are drawn full and only the current level is partial. For
		// example, maxCount 90 and currentCount 70 give 0.778, so idle and normal are full and
		// busy spans 0.111 of the width.
		if( progress < progressA){
			//空闲等级状态
			drawIdle(canvas, radius, progress);
		}
		else if(progress >= progressA && progress < progressB){
			//正常等级状态
			drawIdle(canvas, radius, progressA);
			// The offset past progressA is passed on, and drawNormal adds progressA back for its
			// right edge.
			drawNormal(canvas, radius, (progress - progressA));
		}
		else if( progress >= progressB && progress <= 1)
		{
			//忙碌等级状态
			drawIdle(canvas, radius, progressA);
			drawNormal(canvas, radius, progressB - progressA);
			drawBusy(canvas, radius, progress - progressB);
		}
	}

	/**
	 * dp转换为像素
	 */

	private int dpToPx(int dp)
	{
		float density = getContext().getResources().getDisplayMetrics().density;
		// Rounds half away from zero: 10 dp at density 2.75 is 27.5 + 0.5, which truncates to 28.
		int px = (int) (dp * density + (dp >= 0 ? 0.5f : -0.5f));
		return px;
	}

	public float getMaxCount() {
		return maxCount;
	}

	/**
	 * @param maxCount 最大数量
	 */
	public void setMaxCount(float maxCount) {
		this.maxCount = maxCount;
	}

	public float getCurrentCount() {
		return currentCount;
	}

	/**
	 * 设置当前数量(不超过最大数量)并重绘
	 * @param currentCount 当前数量
	 */
	public void setCurrentCount(float currentCount) {
		// Only the upper bound is enforced; negative values are stored as given.
		this.currentCount = currentCount>maxCount?maxCount:currentCount;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
	    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
	    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
	    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
	    
	    // Both a fixed size and an upper bound take the full offered width; an unconstrained width
	    // measures as 0.
	    if(widthSpecMode == MeasureSpec.EXACTLY
	    	|| widthSpecMode == MeasureSpec.AT_MOST){
		      viewWidth = widthSpecSize;//宽度固定值和最大量时的值
		}
	    else{
	    	viewWidth = 0;//宽度自适应时为0
	    }
	      
	    // Wrap-content and unconstrained heights use a fixed 15 dp; only an exact spec uses the
	    // parent's size.
	    if(heightSpecMode == MeasureSpec.AT_MOST
		   	|| heightSpecMode == MeasureSpec.UNSPECIFIED){//自适应模式时
			   viewHeight = dpToPx(15);
		}
	    else{
		   	viewHeight = heightSpecSize;//高度固定值时的值
		}
	    
	    setMeasuredDimension(viewWidth, viewHeight);
	}

	//空闲等级
	protected void drawIdle(Canvas canvas, int radius, float progress)
	{
		// The fill is inset 3 px inside the track and runs from x = 3 to (viewWidth - 3) *
		// progress, within the track's top third.
		canvas.drawRoundRect(new RectF(3, 3, (viewWidth - 3) * (progress), viewHeight * 1 / 3 - 3), radius, radius, idleTextPaint);
	}

	//一般等级
	protected void drawNormal(Canvas canvas, int radius, float progress)
	{
		// Starts 3 px right of the idle boundary and ends at progressA + progress of the width.
		canvas.drawRoundRect(new RectF(3 + (viewWidth - 3) *progressA, 3, (viewWidth - 3) * (progressA+progress), viewHeight * 1 / 3 - 3), radius, radius, normalTextPaint);
	}

	//忙碌等级
	protected void drawBusy(Canvas canvas, int radius, float progress)
	{
		// Same as drawNormal, but it starts past progressB.
		canvas.drawRoundRect(new RectF(3 + (viewWidth - 3) * progressB, 3, (viewWidth - 3) * (progressB + progress), viewHeight * 1 / 3 - 3), radius, radius, busyTextPaint);
	}
	
	public float getProgressA() {
		return progressA;
	}

	/**
	 * 	设置第一阶段进度
	 * @param progressA
	 */
	public void setProgressA(float progressA) {
		// Does not redraw; the new boundary is used on the next onDraw.
		this.progressA = progressA;
	}

	public float getProgressB() {
		return progressB;
	}

	/**
	 * 	设置第二阶段进度
	 * @param progressB
	 */
	public void setProgressB(float progressB) {
		// Does not redraw; callers must keep this above progressA.
		this.progressB = progressB;
	}
}

/*
 * Draws a circular progress dial. The layers are a thin outer track, a ring, an earth image, an
 * alternating dotted circle, an orange progress arc that starts at the top, a centred number with
 * a percent sign, an info line above and below it, and a plane icon at the tip of the arc.
 * onSizeChanged works out every rectangle, the radius, the text sizes and the text baselines from
 * the view size, and onDraw relies on those values. setTitle stores the number and sets percentage
 * to title/100. playAnimation then animates sweepAngle and title through their setters, and each
 * setTitle call invalidates the view, which redraws it.
 */
package com.norsabex.android.msky.journey.myjourney.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.braranor.android.lib.common.log.AppLog;
import com.norsabex.android.msky.business.StringUtils;
import com.norsabex.android.msky.journey.R;

/**
 * 飞行密度View
 * 
 */
public class AnnualStatisticsCircleView extends View
{

	/**
	 * The constructor turns this into strokeWidth/3 dp in pixels, which is 10 dp.
	 */
	private float strokeWidth = 30;

	private float minStrokeWidth = 1;

	private int trackColor = 0xffffff; // 轨道色

	private int progressColor = 0xffffa817;// 航天橙

	// 虚线颜色
	private int dashColor = 0x4effa817;

	private int topTextColor = 0xff5e5e5e;

	private Paint trackPaint, progressPaint, ringPaint;

	private TextPaint textPaint;

	private Paint dashPaint;
	private Paint dotPaint;
	
	private float radius;

	private float centerX;

	private float centerY;

	private String info = "";

	private String topInfo = "";

	private RectF outerRect, innerRect, ringRect;

	/**
	 * On a Canvas, 0 degrees is three o'clock and angles grow clockwise, so 270 is twelve o'clock.
	 * endAngle - startAngle is 360, so the sweep equals percentage * 360.
	 */
	private int startAngle = 270; // 开始角度

	private int endAngle = 270 + 360;

	private int sweepAngle; // 当前角度

	/**
	 * A fraction of one full turn, set as title / 100.
	 */
	private float percentage;// 百分比

	private float title;// 显示标题数字

	private String defaultText;

	private int largeTextSize;

	private int smallTextSize;

	private Rect bounds;

	private int valueY; // 中间字的高度

	private int topInfoY; // 顶部信息原点高度

	private int infoY; // 中间信息高度

	private Bitmap planeBitmap;

	private Bitmap earthBitmap;

	private float percentWidth;

	public AnnualStatisticsCircleView(Context context)
	{
		// The chained constructor already runs initPaints, so with one argument initPaints runs
		// three times, and each run decodes both bitmaps again.
		this(context, null);
		initPaints();
	}

	public AnnualStatisticsCircleView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
		initPaints();
	}

	public AnnualStatisticsCircleView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// 30 / 3 gives 10 dp, converted to pixels for this device.
		strokeWidth = StringUtils.dpToPx(context, strokeWidth / 3);
		minStrokeWidth = StringUtils.dpToPx(context, minStrokeWidth);
		initPaints();
	}

	private void initPaints()
	{
		// In the layout editor, the paints and bitmaps are not created and stay null.
		if (this.isInEditMode())
		{
			return;
		}

		// plane
		planeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.orange_plane_icon);

		// earth
		earthBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.annual_statistics_earth);

		// circle1 circle
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		ringPaint.setStrokeWidth(strokeWidth);
		// This second call replaces the first, so the ring is drawn at minStrokeWidth (1 dp).
		ringPaint.setStrokeWidth(minStrokeWidth);
		ringPaint.setColor(progressColor);
		ringPaint.setStyle(Paint.Style.STROKE);

		// 虚线 circle2 circle
		dashPaint = new Paint();
		dashPaint.setStrokeWidth(strokeWidth);
		dashPaint.setColor(dashColor);
		dashPaint.setStrokeCap(Paint.Cap.SQUARE);
		dashPaint.setStyle(Paint.Style.STROKE);

		// 圆点
		dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dotPaint.setStrokeWidth(strokeWidth);
		dotPaint.setColor(Color.WHITE);
		dotPaint.setStrokeCap(Paint.Cap.SQUARE);
		dotPaint.setStyle(Paint.Style.STROKE);

		// progress circle
		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		progressPaint.setStrokeWidth(strokeWidth);
		progressPaint.setColor(progressColor);
		progressPaint.setStrokeCap(Paint.Cap.SQUARE);
		progressPaint.setStyle(Paint.Style.STROKE);

		// track circle
		trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The track uses a third of the main stroke width.
		trackPaint.setStrokeWidth(strokeWidth / 3);
		trackPaint.setColor(trackColor);
		trackPaint.setStrokeCap(Paint.Cap.SQUARE);
		trackPaint.setStyle(Paint.Style.STROKE);

		// inner text
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(topTextColor);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
	}

	public void setPercentage(float percentage)
	{
		this.percentage = percentage;
	}

	public int getSweepAngle()
	{
		return sweepAngle;
	}

	public void setSweepAngle(int sweepAngle)
	{
		this.sweepAngle = sweepAngle;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);

		// 外圈半径
		radius = (int) ((Math.min(getWidth(), getHeight()) - strokeWidth) / 2);
		bounds = new Rect(0, 0, getWidth(), getHeight());

		outerRect = new RectF(bounds.centerX() - radius, strokeWidth / 2, bounds.centerX() + radius, strokeWidth / 2 + radius * 2);
		
		float planeHalfWidth = (planeBitmap.getWidth() / 2);
		float dOffset = (float) (strokeWidth * 1.5);

		// The ring is inset by half the plane icon's width, so that the icon drawn on the ring
		// stays inside the outer circle.
		ringRect = new RectF(outerRect.left + planeHalfWidth, outerRect.top + planeHalfWidth, outerRect.right - planeHalfWidth, outerRect.bottom - planeHalfWidth);
		// The earth image, the dotted circle and the progress arc all use this rectangle, which is
		// a further 1.5 strokes inside the ring.
		innerRect = new RectF(ringRect.left + dOffset, ringRect.top + dOffset, ringRect.right - dOffset, ringRect.bottom - dOffset);
		AppLog.d("onSizeChanged:", "radius:" + radius);

		// 大字体
		largeTextSize = (int) (radius / 3.0f);
		smallTextSize = (int) (radius / 8.0f);

		// 百分比字体
		textPaint.setTextSize(largeTextSize);

		// Both baselines are measured at the large size. The top info sits one text height above
		// the centre, and the value sits half a text height below it, so the large digits sit
		// about the middle.
		topInfoY = (int) (innerRect.centerY() - getTextHeight(textPaint));
		valueY = (int) (innerRect.centerY() + getTextHeight(textPaint) / 2);

		textPaint.setTextSize(smallTextSize);
		infoY = (int) (valueY + radius / 5);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// Each layer paints over the ones before it, so this order puts the dotted circle over the
		// edge of the earth, the progress arc over the dots, and the plane on top of everything.
		drawTrack(canvas);
		drawRing(canvas);
		drawEarth(canvas);
		drawLevel2Circle(canvas);
		drawSweep(canvas);
		drawText(canvas);
		drawPlane(canvas);
	}

	private void drawEarth(Canvas canvas)
	{
		canvas.drawBitmap(earthBitmap, null, innerRect, null);
	}

	// 每2度交替绘制圆点和虚线
	private void drawLevel2Circle(Canvas canvas)
	{
		float startAngel = 270;
		float dA = 2;
		float angle = startAngel + dA;
		int i = 0;
		// Both angles rise by 2 each step, so only the upper bound ends the loop. Angle runs from
		// 272 to 630, which draws 180 two-degree arcs covering 270 to 630. Even steps are white
		// and odd steps use dashColor.
		while (startAngel < angle && angle <= 630)
		{
			try
			{
				if (i % 2 == 0)
				{
					AppLog.d("CircleFlyView", "drawLevel2Circle--i:" + i + "--startAngel:" + startAngel + "--angle:" + angle);
					canvas.drawArc(innerRect, startAngel, dA, false, dotPaint);
				}
				else
				{
					AppLog.d("CircleFlyView", "drawLevel2Circle--i:" + i + "--beginAngle:" + startAngel + "--angle:" + angle);
					canvas.drawArc(innerRect, startAngel, dA, false, dashPaint);
				}
				startAngel += dA;
				angle += dA;
				i++;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				break;
			}
		}
	}

	private void drawPlane(Canvas canvas)
	{
		centerX = ringRect.centerX();
		centerY = ringRect.centerY();
		// This overwrites the radius from onSizeChanged with the ring's radius. Text sizes are
		// unaffected, because onSizeChanged recomputes radius before it uses it.
		radius = ringRect.width() / 2;
		// 角度
		float degree = sweepAngle;
		AppLog.d("CircleView:", "centerX:" + centerX + "centerY:" + centerY + "radius:" + radius + "sweepAngle:" + sweepAngle + "degree:" + degree);
		// 圆上任意一点坐标
		// x = r*sin(a*PI/180)
		// y = -r*cos(a*PI/180)
		float x = centerX + radius * (float) Math.sin(degree * Math.PI / 180);
		float y = centerY - radius * (float) Math.cos(degree * Math.PI / 180);

		AppLog.d("CircleView:", "x:" + x + "y:" + y);

		// bitmap 矩阵变换,KEY 使变换中心偏移到图片中心

		Matrix matrix = new Matrix();
		// Rotating about the bitmap's own centre and then translating places that centre on the
		// arc tip, so the icon turns with the sweep.
		matrix.setRotate(degree, planeBitmap.getWidth() / 2, planeBitmap.getHeight() / 2);
		matrix.postTranslate(x - planeBitmap.getWidth() / 2, y - planeBitmap.getHeight() / 2);

		canvas.drawBitmap(planeBitmap, matrix, null);
	}

	public void playAnimation()
	{
		startAnimation();
	}

	private void startAnimation()
	{
		// The single sweep value animates from the current getSweepAngle() to the target. For
		// example, percentage 0.75 gives a target of 270 degrees. setSweepAngle does not
		// invalidate, so redraws come from the title animation calling setTitle.
		ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(this, PropertyValuesHolder.ofInt("sweepAngle", (int) (percentage * (endAngle - startAngle))), PropertyValuesHolder.ofFloat("title", 0, title));

		// Larger sweeps run longer: above 0.5 takes 2000 ms, above 0.1 takes 1000 ms, and anything
		// else takes 500 ms.
		if (percentage > 0.5)
		{
			animator.setDuration(2000);
		}
		else if (percentage > 0.1)
		{
			animator.setDuration(1000);
		}
		else
		{
			animator.setDuration(500);
		}
		animator.start();

	}

	public float getTitle()
	{
		return title;
	}

	public void setTitle(float title)
	{
		this.title = title;
		// For example, a title of 75 gives a percentage of 0.75. Call this before playAnimation,
		// because the target sweep is taken from percentage.
		this.percentage = title / 100;
		invalidate();
	}

	public void setDefalt(String text)
	{
		// When this text is not empty, it is drawn in place of the number.
		this.defaultText = text;
	}

	public String getInfo()
	{
		return info;
	}

	public void setInfo(String info)
	{
		this.info = info;
	}

	public String getTopInfo()
	{
		return topInfo;
	}

	public void setTopInfo(String topInfo)
	{
		this.topInfo = topInfo;
	}

	private void drawText(Canvas canvas)
	{
		textPaint.setTextSize(smallTextSize);
		// The percent width is taken at the small size, and the number is shifted left by half of
		// it so that the number and the percent sign are centred together.
		percentWidth = measureText(textPaint, String.valueOf("%"));

		textPaint.setTextSize(largeTextSize);
		textPaint.setColor(topTextColor);
		String titleInfo = String.valueOf(title);
		// String.valueOf(float) always has a decimal point. 75.0 stays "75.0", 12.345 becomes
		// "12.3" and 100.0 becomes "100.".
		if (titleInfo != null && titleInfo.length() > 3)
		{
			titleInfo = titleInfo.substring(0, 4);
		}

		if (!TextUtils.isEmpty(defaultText))
		{
			canvas.drawText(defaultText, innerRect.centerX() - percentWidth / 2, valueY, textPaint);
		}
		else
		{
			canvas.drawText(titleInfo, innerRect.centerX() - percentWidth / 2, valueY, textPaint);
		}
		
		percentWidth = measureText(textPaint, String.valueOf("%"));
		float width=measureText(textPaint, titleInfo);
		
		textPaint.setTextSize(smallTextSize);
		canvas.drawText(topInfo, innerRect.centerX(), topInfoY, textPaint);
		// The number's right edge is at centre - percentWidth/2 + width/2, and the small centred
		// percent sign placed at centre + width/2 starts exactly there. The width is always
		// measured from the number, even when the default text is shown.
		canvas.drawText("%", width/2 + innerRect.centerX(), valueY, textPaint);
		canvas.drawText(info, innerRect.centerX(), infoY, textPaint);
	}

	private void drawSweep(Canvas canvas)
	{
		canvas.drawArc(innerRect, startAngle, sweepAngle, false, progressPaint);
	}

	private void drawRing(Canvas canvas)
	{
		canvas.drawArc(ringRect, startAngle, 360, false, ringPaint);
	}

	private void drawTrack(Canvas canvas)
	{
		canvas.drawArc(outerRect, startAngle, 360, false, trackPaint);
	}

	public float getTextHeight(Paint paint)
	{
		Paint.FontMetrics fm = paint.getFontMetrics();
		// The ascent is negative, so this gives the distance between the bottom and the ascent as
		// a positive height.
		return Math.abs(fm.bottom + fm.ascent);
	}

	public float measureText(Paint paint, String str)
	{
		return paint.measureText(str);
	}
}

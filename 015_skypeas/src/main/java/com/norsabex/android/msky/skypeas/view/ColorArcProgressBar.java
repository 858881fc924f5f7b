/*
 * Draws a gauge: a background arc of totalAngle degrees from startAngle, a gradient progress arc
 * whose sweep is the current value times totalAngle/maxValue, and optionally a tick dial, a
 * percent figure, a unit and a title. Each constructor reads the XML attributes first, then
 * initPaints builds the paints, the arc rectangle and the centre from those sizes; the size
 * setters rerun initPaints. setCurrentValues clamps the value and starts a ValueAnimator that
 * moves currentAngle and currentValue, and onDraw reads both and calls invalidate at its end, so
 * the view redraws every frame and picks up each animated step.
 */
package com.norsabex.android.msky.skypeas.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.norsabex.android.msky.skypeas.R;

public class ColorArcProgressBar extends View {

	// 总共角度
	private float totalAngle = 270;
	// 当前角度和上一次的角度
	private float currentAngle;
	private float lastValue;
	// 颜色渐变数组
	private int[] gradientColors = new int[] { 0xFF00FF00, 0xFFFFFF00,
			0xFFFF0000, 0xFFFF0000 };
	private int textColor; // 数值颜色
	private int bgColor; // 弧形背景颜色

	// 最大数值和当前数值
	private float maxValue = 60;
	private float currentValue = 0;
	// 背景弧，百分比显示，提示语显示画布
	private Paint bgArcPaint, contentPaint, unitPaint, titlePaint;
	// 绘制弧
	private Paint progressPaint;
	// 标题和单位文字
	private String title;
	private String unit;
	// 弧形背景、进度条的宽度和文本大小、提示性文字大小、标题文字大小
	private float bgWidth = dpToPx(2);
	private float progressWidth = dpToPx(10);
	private float textSize = dpToPx(60);
	private float hintSize = dpToPx(15);
	private float titleSize = dpToPx(13);
	// 刻度距离
	private float majorTickLength = dpToPx(13);
	private float minorTickLength = dpToPx(5);
	/**
	 * Used as pixels: the XML diameter attribute is read as a plain integer, while setDiameter
	 * converts its argument from dp.
	 */
	private int diameter = 500;
	private String hintColor = "#676767";
	private String dialColor = "#111111";
	private String minorDialColor = "#111111";
	// 圆心坐标
	private float centerX, centerY;
	// 画弧的范围区域Oval和起始角度
	private RectF arcRect;
	private float startAngle;
	private boolean needAnimation = true;
	private PaintFlagsDrawFilter drawFilter;
	private SweepGradient sweepGradient;
	private Matrix gradientMatrix;
	private boolean needTitle;
	private boolean needContent;
	private boolean needUnit;
	private boolean needDial;
	private Paint dialPaint;
	// 距离四周的边界
	private final int padding = dpToPx(8);
	private int animDuration = 1000;
	private float valueRatio;
	private ValueAnimator animator;

	public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs);
		initPaints();
	}

	public ColorArcProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		initAttributes(context, attrs);
		initPaints();
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.ColorArcProgressBar);

		int color1 = attributes.getColor(
				R.styleable.ColorArcProgressBar_front_color1, 0xFF00FF00);
		int color2 = attributes.getColor(
				R.styleable.ColorArcProgressBar_front_color2, color1);
		int color3 = attributes.getColor(
				R.styleable.ColorArcProgressBar_front_color3, color1);
		// With null positions the SweepGradient spaces the four colours at 0, 1/3, 2/3 and 1 of
		// the circle, so repeating color3 keeps the last third a solid color3.
		gradientColors = new int[] { color1, color2, color3, color3 };
		totalAngle = attributes.getInteger(
				R.styleable.ColorArcProgressBar_total_engle, 270);
		bgWidth = attributes.getDimension(
				R.styleable.ColorArcProgressBar_back_width, dpToPx(2));
		progressWidth = attributes.getDimension(
				R.styleable.ColorArcProgressBar_front_width, dpToPx(10));
		needTitle = attributes.getBoolean(
				R.styleable.ColorArcProgressBar_is_need_title, false);
		needContent = attributes.getBoolean(
				R.styleable.ColorArcProgressBar_is_need_content, false);
		needUnit = attributes.getBoolean(
				R.styleable.ColorArcProgressBar_is_need_unit, false);
		needDial = attributes.getBoolean(
				R.styleable.ColorArcProgressBar_is_need_dial, false);

		unit = attributes.getString(R.styleable.ColorArcProgressBar_string_unit);
		title = attributes
				.getString(R.styleable.ColorArcProgressBar_string_title);

		currentValue = attributes.getFloat(
				R.styleable.ColorArcProgressBar_current_value, 0);
		maxValue = attributes.getFloat(
				R.styleable.ColorArcProgressBar_max_value, 60);
		startAngle = attributes.getFloat(
				R.styleable.ColorArcProgressBar_start_angel, 0);
		diameter = attributes.getInteger(R.styleable.ColorArcProgressBar_diameter,
				500);
		textSize = attributes.getDimension(
				R.styleable.ColorArcProgressBar_text_size, dpToPx(30));
		textColor = attributes.getColor(
				R.styleable.ColorArcProgressBar_text_color, color1);
		bgColor = attributes.getColor(
				R.styleable.ColorArcProgressBar_front_color_bg, color1);
		// The max is applied first, so the clamp and the animation target both use the
		// max_value attribute.
		setMaxValues(maxValue);
		setCurrentValues(currentValue);
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
		int width;
		// A fixed square that ignores both measure specs: a tick band on each side, the stroke,
		// the diameter and padding on each side. At density 2 that is 26*2 + 20 + 500 + 16*2 = 604
		// px.
		height = (int) (majorTickLength * 2 + progressWidth + diameter + padding * 2);
		width = (int) (majorTickLength * 2 + progressWidth + diameter + padding * 2);
		setMeasuredDimension(width,height);
	}

	private void initPaints() {
		arcRect = new RectF();

		// The oval is inset by tick length, half the stroke and padding because the stroke is
		// centred on the oval's edge; this leaves the ticks in the outer majorTickLength band,
		// then the padding, then the stroke, with the oval itself diameter wide.
		arcRect.top = majorTickLength + progressWidth / 2 + padding;// 上边
		arcRect.left = majorTickLength + progressWidth / 2 + padding;// 左边
		arcRect.right = diameter + (majorTickLength + progressWidth / 2 + padding);// 右边
		arcRect.bottom = diameter + (majorTickLength + progressWidth / 2 + padding);// 下边

		// 设置中心坐标
		centerX = (majorTickLength * 2 + progressWidth + diameter + padding * 2) / 2;
		centerY = (majorTickLength * 2 + progressWidth + diameter + padding * 2) / 2;

		dialPaint = new Paint();
		dialPaint.setColor(Color.parseColor(dialColor));

		bgArcPaint = new Paint();
		bgArcPaint.setAntiAlias(true);
		bgArcPaint.setStyle(Paint.Style.STROKE);
		bgArcPaint.setStrokeWidth(bgWidth);
		bgArcPaint.setColor(bgColor);
		bgArcPaint.setStrokeCap(Paint.Cap.ROUND);

		progressPaint = new Paint();
		progressPaint.setAntiAlias(true);// 抗锯齿
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		progressPaint.setStrokeWidth(progressWidth);
		progressPaint.setColor(0xFF00FF00);

		contentPaint = new Paint();
		contentPaint.setTextSize(textSize);
		contentPaint.setColor(textColor);
		contentPaint.setTextAlign(Paint.Align.CENTER);

		unitPaint = new Paint();
		unitPaint.setTextSize(hintSize);
		unitPaint.setColor(Color.parseColor(hintColor));
		unitPaint.setTextAlign(Paint.Align.CENTER);

		titlePaint = new Paint();
		titlePaint.setTextSize(titleSize);
		titlePaint.setColor(Color.parseColor(hintColor));
		titlePaint.setTextAlign(Paint.Align.CENTER);
		drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG);

		// Built from gradientColors around the centre; initPaints has to run after initAttributes
		// so these colours, bgColor and textColor are already read.
		sweepGradient = new SweepGradient(centerX, centerY, gradientColors, null);
		gradientMatrix = new Matrix();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 抗锯齿
		canvas.setDrawFilter(drawFilter);

		// 外圈刻度
		if (needDial) {
			// 40 steps of 9° turn the canvas a full 360°, so later drawing is upright again; steps
			// 16 to 24 only rotate, leaving no ticks between 135° and 225° clockwise from the top,
			// around the bottom, and every fifth step draws a major tick.
			for (int ii = 0; ii < 40; ii++) {
				if (ii > 15 && ii < 25) {
					canvas.rotate(9, centerX, centerY);
					continue;
				}
				if ((ii % 5) == 0) {
					dialPaint.setStrokeWidth(dpToPx(2));
					dialPaint.setColor(Color.parseColor(dialColor));
					// Each tick is drawn straight up from the centre and the accumulated rotation
					// places it; a major tick spans from the stroke's outer radius plus padding
					// out by majorTickLength.
					canvas.drawLine(
							centerX,
							centerY - (diameter / 2 + progressWidth / 2 + padding),
							centerX,
							centerY
									- (diameter / 2 + progressWidth / 2 + padding + majorTickLength),
							dialPaint);
				} else {
					dialPaint.setStrokeWidth(dpToPx(1.4f));
					dialPaint.setColor(Color.parseColor(minorDialColor));
					// A minor tick is centred inside the major tick's band, inset by (major −
					// minor)/2 at each end; with 13dp and 5dp that is 4dp.
					canvas.drawLine(
							centerX,
							centerY
									- (diameter / 2
											+ progressWidth
											/ 2
											+ padding
											+ (majorTickLength - minorTickLength) / 2),
							centerX,
							centerY
									- (diameter / 2
											+ progressWidth
											/ 2
											+ padding
											+ (majorTickLength - minorTickLength) / 2 + minorTickLength),
							dialPaint);
				}
				canvas.rotate(9, centerX, centerY);
			}
		}

		// Angles count clockwise from 3 o'clock, so with the default start of 0 and 270° the
		// background runs from the right round the bottom and left to the top.
		canvas.drawArc(arcRect, startAngle, totalAngle, false, bgArcPaint);
		// A SweepGradient starts at 3 o'clock; rotating it 130° puts the first colour at 130°
		// clockwise from there, whatever startAngle is.
		gradientMatrix.setRotate(130, centerX, centerY);// 旋转渐变的起始位置
		sweepGradient.setLocalMatrix(gradientMatrix);
		progressPaint.setShader(sweepGradient);
		// The sweep is currentAngle as moved by the animator; the percent text that follows shows
		// currentValue itself rounded, so with max 60 a value of 30 reads 30%.
		canvas.drawArc(arcRect, startAngle, currentAngle, false, progressPaint);

		// 百分比数值
		if (needContent)
			canvas.drawText(String.format("%.0f", currentValue) + "%", centerX,
					centerY + textSize / 3, contentPaint);

		// 单位
		if (needUnit)
			canvas.drawText(unit, centerX, centerY + textSize * 2 / 3, unitPaint);

		// 提示语
		if (needTitle)
			canvas.drawText(title, centerX, centerY - textSize * 2 / 3,
					titlePaint);

		// 刷新画布
		invalidate();
	}

	/**
	 * 设置最大值
	 * 
	 * @param maxValues
	 */
	public void setMaxValues(float maxValues) {
		// valueRatio is degrees per unit, e.g. 270/60 = 4.5; a max of 0 makes it infinite.
		// Changing the max leaves currentAngle and currentValue as they are.
		this.maxValue = maxValues;
		this.valueRatio = totalAngle / maxValues;
	}

	/**
	 * 设置当前数值
	 * 
	 * @param currentValues
	 */
	public void setCurrentValues(float currentValues) {
		// Clamped to 0..maxValue so the target never exceeds totalAngle; 30 with max 60 and 270°
		// targets 135°.
		if (currentValues > maxValue) {
			currentValues = maxValue;
		}
		if (currentValues < 0) {
			currentValues = 0;
		}
		this.currentValue = currentValues;
		// Starting from the angle currently drawn lets a new value continue from mid-animation
		// rather than jump back to zero.
		lastValue = currentAngle;
		startAnimation(lastValue, currentValue * valueRatio, animDuration);

	}

	public void setBgArcWidth(int bgArcWidth) {
		this.bgWidth = bgArcWidth;
		initPaints();
	}

	public void setProgressWidth(int progressWidth) {
		this.progressWidth = progressWidth;
		initPaints();
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		initPaints();
	}

	public void setHintSize(int hintSize) {
		this.hintSize = hintSize;
		initPaints();
	}

	public void setUnit(String hint) {
		this.unit = hint;
		invalidate();
	}

	/**
	 * Takes dp, unlike the XML attribute; initPaints recomputes the oval and centre, but the size
	 * from onMeasure changes only on a later layout pass.
	 */
	public void setDiameter(int diameter) {
		this.diameter = dpToPx(diameter);
		initPaints();
	}

	private void setTitle(String title) {
		this.title = title;
	}

	private void setIsNeedTitle(boolean isNeedTitle) {
		this.needTitle = isNeedTitle;
	}

	private void setIsNeedUnit(boolean isNeedUnit) {
		this.needUnit = isNeedUnit;
	}

	private void setIsNeedDial(boolean isNeedDial) {
		this.needDial = isNeedDial;
	}

	/**
	 * 动画效果
	 * 
	 * @param start
	 * @param cVaule
	 */
	private void startAnimation(float start, float cVaule, int dreutaiont) {
		animator = ValueAnimator.ofFloat(start, cVaule);
		animator.setDuration(dreutaiont);
		animator.setTarget(currentAngle);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The value is derived back from the angle so the percent text follows the arc on
				// every frame.
				currentAngle = (Float) animation.getAnimatedValue();
				currentValue = currentAngle / valueRatio;
			}

		});
		animator.start();

	}

	/**
	 * dp 转换为 px
	 */
	private int dpToPx(float dcValue) {
		float scale = getContext().getResources().getDisplayMetrics().density;
		// Adds ±0.5 before the int cast to round half away from zero; 1.4dp at density 1.5 gives
		// 2.1 + 0.5 = 2.6, cast to 2.
		return (int) (dcValue * scale + 0.5f * (dcValue >= 0 ? 1 : -1));
	}

	private int getScreenWidth() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; // 屏幕宽度
		return screenWidth;
	}

}

/*
 * Draws a circular progress ring with two lines of centered text. onDraw first strokes a full
 * background circle, then a thicker arc from twelve o'clock sweeping 3.6 degrees per percent
 * point, then the label and the percent value. The view measures itself square. startAnimation
 * drives percent from 0 upward frame by frame, and each frame triggers a redraw through
 * setPercent.
 */
package com.norsabex.android.msky.ticket.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.norsabex.android.msky.business.Tools;
import com.norsabex.android.msky.ticket.R;

import java.math.BigDecimal;

/**
 * 环形的进度画笔
 */
public class CircleProgressView extends View {

    /**当前进度0到100*/
    private float percent = 0;
    /**画笔颜色*/
    private int bgColor;
    /**
     * Progress arc color; both gradient stops are set to it, so the arc draws as a single color.
     */
    private int firstColor;
    /**环形宽度*/
    private int circleWidth;
    /**
     * Stroke width of the background circle, default 2dp; the progress arc uses circleWidth,
     * default 5dp.
     */
    private int bgCircleWidth;

    private float targetPercent = 0;
    private int[] gradientColors;
    //进度条画笔
    private Paint arcPaint;
    //文字画笔
    private Paint textPaint;

    private String circleText;

    /**
     * Kept to convert dp text sizes on every draw.
     */
    private Context context;

    public CircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        //从attr文件或者layout文件中取得文字的颜色，宽度等信息
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView);
        percent = typedArray.getFloat(R.styleable.CircleProgressView_percent, 0);
        bgColor = typedArray.getColor(R.styleable.CircleProgressView_bgColor, Color.parseColor("#F5F5F5"));
        firstColor = typedArray.getColor(R.styleable.CircleProgressView_firstColor, Color.parseColor("#54D52D"));

        circleWidth = typedArray.getDimensionPixelOffset(R.styleable.CircleProgressView_circleWidth, Tools.dip2px(context,5));
        bgCircleWidth = typedArray.getDimensionPixelOffset(R.styleable.CircleProgressView_bgCircleWidth, Tools.dip2px(context, 2));
        // circleText must be present: drawCenterText reads its length on every draw.
        circleText = typedArray.getString(R.styleable.CircleProgressView_circleText);
        typedArray.recycle();

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setDither(true);
        arcPaint.setStrokeWidth(bgCircleWidth);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);

        gradientColors = new int[] {firstColor, firstColor};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both sides take the smaller spec size whatever the mode, so the ring always fits a
        // square.
        int width = Math.min(widthSize, heightSize);
        int height = Math.min(widthSize, heightSize);
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        final int center = getWidth() / 2;
        // Inset by half the stroke so the thick arc stays inside the view: width 200 and
        // circleWidth 10 give center 100 and radius 95, with the outer stroke edge at 100.
        final int radius = center - circleWidth / 2;
        drawProgressRing(canvas, center, radius);
        drawCenterText(canvas, center);
    }

    private void drawCenterText(Canvas canvas, int center) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#FF7B848D"));
        textPaint.setTextSize(Tools.dip2px(context,13));
        textPaint.setStrokeWidth(0);
        Rect textRect = new Rect();
        textPaint.getTextBounds(circleText, 0, circleText.length(), textRect);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // The label baseline is lifted above center by twice the label height, less the font's
        // ascent above the baseline, so it sits over the percent line.
        int infoY = center - textRect.height()*2 + (fontMetrics.bottom - fontMetrics.top) - fontMetrics.bottom;
        canvas.drawText(circleText, center, infoY, textPaint);

        textPaint.setColor(Color.parseColor("#FF333333"));
        textPaint.setTextSize(Tools.dip2px(context, 20));
        textPaint.setStrokeWidth(0);
        textPaint.getTextBounds(circleText, 0, circleText.length(), textRect);
        Paint.FontMetricsInt fontMetricsPercent = textPaint.getFontMetricsInt();
        // Centers the percent line vertically on center: half the text height below it, shifted by
        // half the font's full height minus its descent.
        int percentY = center + textRect.height() / 2 + (fontMetricsPercent.bottom - fontMetricsPercent.top) / 2 - fontMetricsPercent.bottom;
        // Rounds away from zero to one decimal, e.g. 12.34 shows as 12.4%; the float's exact
        // binary value is what gets rounded.
        canvas.drawText(new BigDecimal(percent).setScale(1, BigDecimal.ROUND_UP).floatValue() + "%", center, percentY, textPaint);
    }

    private void drawProgressRing(Canvas canvas, int center, int radius) {

        // Shader and width are reset on each draw because the same paint still carries the
        // progress gradient and width from the previous draw.
        arcPaint.setShader(null);
        arcPaint.setColor(bgColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(bgCircleWidth);
        canvas.drawCircle(center, center, radius, arcPaint);

        arcPaint.setStrokeWidth(circleWidth);
        //用于定义的圆弧的形状和大小的界限
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        // The gradient spans the view diagonally, inset by the stroke width.
        LinearGradient linearGradient = new LinearGradient(circleWidth, circleWidth, getMeasuredWidth() - circleWidth, getMeasuredHeight() - circleWidth, gradientColors, null, Shader.TileMode.REPEAT);
        arcPaint.setShader(linearGradient);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        // Sweep is percent * 3.6 degrees clockwise from -90 (top); 50 gives 180, a half ring.
        canvas.drawArc(oval, -90, 18 * (percent) / 5f, false, arcPaint);
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        arcPaint.setColor(bgColor);
        invalidate();
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        // Rebuilds both gradient stops; the new shader is created on the next draw.
        gradientColors = new int[] {firstColor, firstColor};
        invalidate();
    }

    public void setPercent(float percent) {
        this.targetPercent = percent;
        invalidate();
    }

    private ValueAnimator animator;

    public void startAnimation(float to, int duration){
        // Always starts from 0; the field holds only the latest animator, which is the one
        // cancelAnimation stops.
        animator = ValueAnimator.ofFloat(0, to);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float)animation.getAnimatedValue();
                // Assigns percent first, since drawing reads it, then setPercent requests the
                // redraw.
                if (percent != value){
                    percent = value;
                    setPercent(value);
                }
            }
        });
        animator.start();
    }

    public void cancelAnimation(){
        if (animator != null)
            animator.cancel();
    }
}

/*
 * Draws a square ring progress indicator. It paints a full background circle in bgColor, then a
 * gradient arc whose sweep follows percent. A large bold number with a smaller % sign sits in the
 * centre, with an optional caption below it. XML attributes set the background colour, ring width
 * and caption. startAnimProgress drives percent from 0 to the target through a linear
 * ValueAnimator, invalidating on each change so onDraw repaints. After the animation ends the raw
 * target replaces the floored number, and destroy cancels the animator.
 */
package com.braranor.android.lib.common.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.braranor.android.lib.common.R;

import java.math.BigDecimal;

public class HalfCircleProgressView extends View {

    private Paint circlePaint;
    private Paint transparentPaint;
    private Paint bgPaint;
    private Paint textPaint;

    /**
     * Progress on a 0 to 100 scale, at 3.6 degrees per unit, so 50 draws a 180 degree arc.
     */
    private float percent = 0;
    private int[] colorArray;
    /**
     * Stroke width in pixels, shared by the gradient arc and the background ring.
     */
    private int circleWidth;
    private int bgColor;
    private String circleText = "";
    float[] position = {0, 0.25f, 0.5f, 0.75f, 1.0f};
    private Context context;

    private ValueAnimator mAnimator;

    public HalfCircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HalfCircleProgressView);

        bgColor = typedArray.getColor(R.styleable.HalfCircleProgressView_cp_bgColor, Color.parseColor("#F7F7F7"));
        circleWidth = typedArray.getDimensionPixelOffset(R.styleable.HalfCircleProgressView_cp_circleWidth, dip2px(context, 10));
        circleText = typedArray.getString(R.styleable.HalfCircleProgressView_cp_circleText);
        if (circleText == null) {
            circleText = "";
        }

        typedArray.recycle();

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setDither(true);
        //设置画笔宽度
        circlePaint.setStrokeWidth(circleWidth);
        //设置空心圆
        circlePaint.setStyle(Paint.Style.STROKE);

        transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentPaint.setDither(true);
        transparentPaint.setStyle(Paint.Style.FILL);
        transparentPaint.setColor(Color.WHITE);

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setDither(true);
        bgPaint.setStrokeWidth(circleWidth);
        bgPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setDither(true);

        colorArray = new int[]{Color.parseColor("#A4E6AC"), Color.parseColor("#87CE90"),
                Color.parseColor("#7BCF85"), Color.parseColor("#67C471"), Color.parseColor("#53B95E")};
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public HalfCircleProgressView(Context context) {
        this(context, null);
    }

    public HalfCircleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Ignores the measure modes and uses the smaller size for both sides, so the view is
        // square; 300x200 gives 200x200.
        setMeasuredDimension(Math.min(widthSize, heightSize), Math.min(widthSize, heightSize));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制内容区域范围
        int center = getWidth() / 2;
        //绘制圆环的半径
        int radius = center - circleWidth / 2;
        //绘制圆弧
        drawCircle(canvas, center, radius);
        drawText(canvas, center);
    }

    private void drawText(Canvas canvas, int center) {
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#FF41B24E"));
        textPaint.setTextSize(dip2px(context, 38));
        textPaint.setStrokeWidth(0);
        Typeface type = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        textPaint.setTypeface(type);
        Rect mBounds = new Rect();
        textPaint.getTextBounds(circleText, 0, circleText.length(), mBounds);
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();

        // Floors percent to one decimal place for display, so 67.38 shows as 67.3.
        BigDecimal decimal = new BigDecimal(percent);
        float number = decimal.setScale(1, BigDecimal.ROUND_FLOOR).floatValue();
        String percentStr = number+"";

        Rect percentRect = new Rect();
        textPaint.getTextBounds("%", 0, "%".length(), percentRect);
        // The number is centred a quarter of the % width left of centre, to leave room for the
        // sign drawn to its right.
        float currentX = center - percentRect.width() / 4;
        // Once the animation has ended, the unrounded target is shown, for example 67.38 instead
        // of 67.3.
        if (isEndAnimation){
            canvas.drawText(originTarget+"", currentX, center, textPaint);
        }else {
            canvas.drawText(percentStr, currentX, center, textPaint);
        }
        textPaint.getTextBounds(percentStr, 0, percentStr.length(), percentRect);
        // The % sign sits right of centre by three fifths of the number's width, measured at the
        // large 38dp size.
        float textX = center + percentRect.width() * 3 / 5;

        //刷新当前的字体未常规
        Typeface normalType = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        textPaint.setTypeface(normalType);
        textPaint.setTextSize(dip2px(context, 20));
        canvas.drawText("%", textX, center, textPaint);

        textPaint.setColor(Color.parseColor("#FF666666"));
        textPaint.setTextSize(dip2px(context, 13));
        textPaint.setStrokeWidth(0);
        textPaint.getTextBounds(circleText, 0, circleText.length(), mBounds);
        fm = textPaint.getFontMetricsInt();
        // The expression reduces to center + caption height - fm.top, which puts the caption
        // baseline below the number by its own height plus the font's ascent.
        int y = center + mBounds.height() + (fm.bottom - fm.top) - fm.bottom;
        canvas.drawText(circleText, center, y, textPaint);
    }

    private void drawCircle(Canvas canvas, int center, int radius) {
        canvas.save();
        int innerCircle = radius - circleWidth;
        int outerCircle = radius + circleWidth;
        RectF rectF = new RectF(center - radius, center - radius, center + radius, center + radius);

        //绘制透明区域来裁剪圆环
        RectF transparentF = new RectF(center - outerCircle, center - outerCircle, center + outerCircle, center + outerCircle);
        // The white square covers a little more than the ring, and the CLEAR circle then punches
        // out the inner disc.
        canvas.drawRect(transparentF, transparentPaint);
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        //绘制一个小圆 裁剪圆环内部区域
        canvas.drawCircle(center, center, innerCircle, transparentPaint);
        // The xfermode is reset so that the next frame's drawRect paints white again instead of
        // clearing.
        transparentPaint.setXfermode(null);

        //背景圈
        bgPaint.setShader(null);
        bgPaint.setColor(bgColor);
        canvas.drawArc(rectF, 0f, 360, false, bgPaint);
        // Same as percent * 3.6, so a value of 25 gives 90 degrees.
        float targetAngles = 18f * percent / 5;
        SweepGradient sweepGradient = new SweepGradient(center, center, colorArray, null);
        Matrix matrix = new Matrix();
        // SweepGradient starts at three o'clock; rotating it -90 degrees about the centre moves
        // the first colour to the top.
        matrix.setRotate(-90, center, center);
        sweepGradient.setLocalMatrix(matrix);
        circlePaint.setShader(sweepGradient);
        // Round caps extend each end of the arc by half the stroke width.
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        //98%到100%之间固定为352度
        if (percent >= 98 && percent < 100){
            // For example, 99 would give 356.4 degrees and is drawn as 352, while 100 still gives
            // the full 360.
            targetAngles = 352f;
        }
        canvas.drawArc(rectF, -86f, targetAngles, false, circlePaint);
        canvas.restore();
    }

    /**
     * Final target kept for display once the animation has finished.
     */
    private float originTarget;
    private boolean isEndAnimation;

    /**
     * Animates percent linearly from 0 to target over duration milliseconds. The update listener
     * invalidates only when the value actually changes.
     */
    public void startAnimProgress(float target, int duration) {
        originTarget = target;
        mAnimator = ValueAnimator.ofFloat(0, target);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (percent != value) {
                    percent = value;
                    invalidate();
                }
            }
        });
        mAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // From here on, drawText shows originTarget instead of the floored percent.
                isEndAnimation = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        mAnimator.start();
    }

    public void destroy(){
        // Does nothing if startAnimProgress was never called.
        if (mAnimator != null){
            mAnimator.cancel();
        }
    }
    /**
     * Adds 0.5 before truncating, so positive values round to the nearest pixel; 10dp at density
     * 2.75 gives 27.5 + 0.5 = 28.
     */
    private int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * density + 0.5F);
    }

}

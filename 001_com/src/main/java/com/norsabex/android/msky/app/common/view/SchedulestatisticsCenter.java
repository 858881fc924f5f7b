/*
 * Draws a percentage inside a ring: a ball image, a coloured arc around it and three centred lines
 * of text, with the percent figure in the middle. setPercentile records the target and start time
 * and clears the finished flag. From then on each draw pass runs computeScroll, which works out
 * the arc angles and the shown percent from the time elapsed. onDraw paints that state and calls
 * invalidate again until the animation finishes. The animation first counts from 0% up to 100%
 * while the arc grows to a full circle. It then counts back down, with the arc shrinking, until it
 * reaches the target.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

/**
 * 统计百分比的圆弧动画视图
 */
public class SchedulestatisticsCenter extends View {
    /**
     * Arc angles in degrees, which computeScroll writes and onDraw reads; as in Canvas.drawArc, 0
     * is three o'clock and positive values run clockwise.
     */
    private int startAngle; 
    private double textHeight;
    // 边缘留白
    private int outerInset; 
    // 球图标与边缘留白
    private int innerInset = 28; 

    private String overText = "超过"; 
    private String percentText = "0%"; 
    private String suffixText = "的用户"; 

    private int sweepAngle; 
    /**
     * Starts true, so nothing animates and the view shows "0%" until setPercentile clears it.
     */
    private boolean finished = true; 
    private float suffixTextSize; 
    private float percentTextSize; 
    /**
     * Total animation time in milliseconds; computeScroll gives the first half to the count up and
     * the second half to the count down.
     */
    private int duration = 3000; 

    private int arcColor = 0xffffb400; 
    private int textColor = 0xffffffff; 

    private int percentile; 

    private Paint paint; 
    private TextPaint textPaint; 
    private Bitmap ballBitmap; 
    private Rect bitmapRect; 
    private int strokeWidth; 
    private long startTime; 

    public SchedulestatisticsCenter(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);

        // Insets, text sizes and stroke width come from the styled attributes by position, and the
        // defaults are raw pixel values used when an attribute is absent; the array must be
        // recycled only after every read.
        outerInset = typedArray.getDimensionPixelSize(15,
                16);
        innerInset = typedArray.getDimensionPixelSize(16,
                28);

        suffixTextSize = typedArray.getDimension(11,
                20);
        percentTextSize = typedArray.getDimension(17,
                38);
        strokeWidth = typedArray.getDimensionPixelSize(18,
                25);

        typedArray.recycle();

        initPaints();
    }

    private void initPaints() {
        setBackgroundResource(R.drawable.schedulestatistics_ball2);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(arcColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(percentTextSize);

        // bitmapRect covers the whole decoded image, so onDraw scales the full ball into the inner
        // inset rectangle whatever the view size.
        ballBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.schedulestatistics_ball1);

        bitmapRect = new Rect(0, 0, ballBitmap.getWidth(), ballBitmap.getHeight());
    }

    /**
     * 获取文本宽度
     */
    private float measureText(String str) {
        float[] widths = new float[str.length()];
        float realTextWidth = textPaint.getTextWidths(str, widths);
        for (int i = 0; i < widths.length; i++) {
            realTextWidth += widths[i];
        }
        return realTextWidth;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (!finished) {
            // Count-up phase, using the default 3000 ms: at 750 ms the scale is 0.5, startAngle is
            // 90-90=0, sweepAngle is 180 and the text reads "50%". At 1500 ms the arc starts at
            // -90 (twelve o'clock) and sweeps a full 360.
            float upDuration = duration / 2.0f;
            float downDuration = duration / 2.0f;
            sweepAngle = 0;
            long diff = System.currentTimeMillis() - startTime;
            if (diff < upDuration) {
                float scale = (diff / upDuration);
                startAngle = (int) (180f * scale);
                startAngle = 90 - startAngle;
                sweepAngle = (int) (360f * scale);
                percentText = ((int) (100 * scale)) + "%";
            } else if (diff <= duration) {
                // Count-down phase: at 2250 ms the scale is 0.5, the sweep shrinks to 180 and
                // nowMove is 50. With a percentile of 60, 50<=60 ends the animation and the text
                // shows "60%", so the count stops as soon as it falls to the target.
                float scale = (diff - upDuration) / downDuration;
                if (scale > 1)
                    scale = 1.0f;
                startAngle = (int) (180f * scale);
                startAngle = startAngle - 90;
                sweepAngle = 360 - (int) (360f * scale);
                int nowMove = 100 - ((int) (100 * scale));
                if (nowMove <= percentile) {
                    finished = true;
                    percentText = percentile + "%";
                } else {
                    percentText = nowMove + "%";
                }
            } else {
                // Past the full duration, which a late frame can reach, the text snaps to the
                // target so the animation always ends.
                finished = true;
                percentText = percentile + "%";
            }
            invalidate();
        }
    }

    /**
     * 设置百分比
     */
    public void setPercentile(int p) {
        // Restarts the animation toward the new value.
        percentile = p;
        // Resetting the clock restarts the count from 0% even if an animation is already running.
        startTime = System.currentTimeMillis();
        finished = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on this rectangle's edge, so half of strokeWidth lies outside
        // outerInset.
        RectF arcInnerCircleRect = new RectF(outerInset, outerInset,
                getWidth() - outerInset, getHeight() - outerInset);
        RectF arcBallInnerCircleRect = new RectF(innerInset, innerInset,
                getWidth() - innerInset, getHeight() - innerInset);
        canvas.drawArc(arcInnerCircleRect, startAngle, sweepAngle, false, paint);
        
        canvas.drawBitmap(ballBitmap, bitmapRect, arcBallInnerCircleRect, paint);

        textPaint.setColor(arcColor);
        textPaint.setTextSize(percentTextSize);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        textHeight = Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // Worked layout for a height of 400 and a text height of 50: the percent baseline is 225
        // and it is drawn at 221. The "over" line sits one text height higher at 175-4=171. The
        // suffix goes at 225+25+4=254.
        float percentBaseline = (float) ((getHeight() / 2) + (textHeight / 2.0));
        float overbaseline = (float) (percentBaseline - textHeight);
        canvas.drawText(percentText, (getWidth() / 2) - (measureText(percentText) / 2f),
                percentBaseline - 4.0f, textPaint);
        textPaint.setTextSize(suffixTextSize);
        textPaint.setColor(android.graphics.Color.BLACK);
        // fontMetrics was read while the percent size was set, so this textHeight is still the
        // percent text's height, not the suffix size.
        textHeight = Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        canvas.drawText(suffixText, (getWidth() / 2) - (measureText(suffixText) / 2f),
                (float) (percentBaseline + (textHeight / 2.0) + 4.0), textPaint);

        canvas.drawText(overText, (getWidth() / 2) - (measureText(overText) / 2f),
                overbaseline - 4.0f, textPaint);
        // This keeps frames coming, and each frame runs computeScroll, until finished turns true.
        if (!finished) invalidate();
    }
}

/*
 * Animated circular gauge: an arc around a round center image, with a large percentage between two
 * lines of text. start() records the start time. computeScroll runs on each draw until the
 * animation is finished, and it derives the arc angles and the percent text from the elapsed time;
 * onDraw paints them and keeps invalidating. In the first half of durationMs the arc grows to a
 * full circle while the number counts up to 100. In the second half the arc shrinks while the
 * number counts down, and it stops at targetPercent.
 */
package com.norsabex.android.msky.view;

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

public class SchedulestatisticsCenter extends View
{

  /**
   * 圆的外边框距离边缘距离
   */
  private int outerMargin;

  /**
   * 圆环笔刷宽度
   */
  private int strokeWidth;

  /**
   * 圆形背景
   */
  private Bitmap centerBitmap;

  /**
   * 圆环边距离圆形边的距离
   */
  private int bitmapInset = 28;

  private TextPaint textPaint;

  /**
   * 文字高度
   */
  private double textHeight;

  /**
   * 上方文字
   */
  private String exceedText = "超过";

  private float userTextSize;

  /**
   * 中间百分比文字
   */
  private String percentText = "0%";

  private float percentTextSize;

  /**
   * 下方文字
   */
  private String userText = "的用户";

  private Paint arcPaint;

  private int arcStart;

  private int arcSweep;

  private boolean finished = true;

  private long startTime;

  private int durationMs = 3000;

  /**
   * 要展示的百分比
   */
  private int targetPercent;

  private Rect bitmapSrc;

  public SchedulestatisticsCenter(Context context, AttributeSet attrs)
  {
    super(context, attrs);

    // Dimensions are read by attribute index, in pixels; the second argument is the default used
    // when the layout sets none.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Norsabex);
    outerMargin = a.getDimensionPixelSize(14, 16);
    bitmapInset = a.getDimensionPixelSize(15, 28);
    userTextSize = a.getDimension(10, 20.0F);
    percentTextSize = a.getDimension(16, 38.0F);
    strokeWidth = a.getDimensionPixelSize(17, 25);
    a.recycle();

    setBackgroundResource(R.drawable.schedule_statistics_background);

    arcPaint = new Paint();
    arcPaint.setAntiAlias(true);
    arcPaint.setColor(0xffffb400);
    arcPaint.setStrokeCap(Paint.Cap.ROUND);
    arcPaint.setStyle(Paint.Style.STROKE);
    arcPaint.setStrokeWidth(strokeWidth);
    textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setColor(0xffffb400);

    textPaint.setTextSize(percentTextSize);

    centerBitmap =
        BitmapFactory.decodeResource(getResources(),
            R.drawable.schedule_statistics_center_image);
    bitmapSrc = new Rect(0, 0, centerBitmap.getWidth(), centerBitmap.getHeight());
  }

  private float measureText(String text)
  {
    float[] widths = new float[text.length()];
    float f = textPaint.getTextWidths(text, widths);
    for (int i = 0; i < widths.length; i++)
    {
      f += widths[i];
    }
    return f;
  }

  /**
   * Resets the clock and marks the animation as running; postInvalidate allows the call from a
   * non-UI thread.
   */
  public final void start()
  {
    startTime = System.currentTimeMillis();
    finished = false;
    postInvalidate();
  }

  public final void setTargetPercent(int targetPercent)
  {
    this.targetPercent = targetPercent;
  }

  public final boolean isFinished()
  {
    return finished;
  }

  @Override
  public void computeScroll()
  {
    super.computeScroll();
    if (!finished)
    {
      float half = durationMs / 2.0f;
      arcSweep = 0;
      long currentTime = System.currentTimeMillis();
      long delta = currentTime - startTime;
      if (delta < half)
      {
        // First half, example at 750 ms with the default 3000 ms duration: the fraction is 0.5,
        // the arc starts at 90 - 90 = 0 degrees and sweeps 180, and the text shows 50%.
        float deltaPercent = delta / half;
        arcStart = (int) (180 * deltaPercent);
        arcStart = 90 - arcStart;
        arcSweep = (int) (360 * deltaPercent);
        percentText = (int) (100 * deltaPercent) + "%";
      }
      else if (delta <= durationMs)
      {
        // Second half, example with targetPercent 40 at 2400 ms: the fraction is (2400 - 1500) /
        // 1500 = 0.6 and percent is 100 - 60 = 40. That is not above the target, so the animation
        // finishes at 40% and the arc keeps this frame's angles.
        float deltaPercent = (delta - half) / half;
        deltaPercent = (deltaPercent > 1.0f) ? 1 : deltaPercent;
        arcStart = (int) (180 * deltaPercent);
        arcStart = arcStart - 90;
        arcSweep = 360 - (int) (360 * deltaPercent);
        int percent = 100 - (int) (100 * deltaPercent);
        if (percent <= targetPercent)
        {
          finished = true;
          percentText = targetPercent + "%";
        }
        else
        {
          percentText = percent + "%";
        }

      }
      else
      {
        // After durationMs the target is shown even if no frame landed where the countdown reached
        // it.
        finished = true;
        percentText = targetPercent + "%";
      }
      invalidate();
    }
  }

  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    RectF outerOval =
        new RectF(outerMargin, outerMargin, getWidth() - outerMargin, getHeight() - outerMargin);

    RectF bitmapOval =
        new RectF(bitmapInset, bitmapInset, getWidth() - bitmapInset, getHeight() - bitmapInset);
    canvas.drawArc(outerOval, arcStart, arcSweep, false, arcPaint);

    canvas.drawBitmap(centerBitmap, bitmapSrc, bitmapOval, arcPaint);

    textPaint.setColor(0xffffb400);
    textPaint.setTextSize(percentTextSize);
    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
    textHeight = Math.ceil(fontMetrics.descent - fontMetrics.ascent);

    // dt is the percent baseline, half a text height below the center; percentY, one text height
    // above dt, is the baseline for exceedText, and userText goes below dt.
    float dt = (float) (getHeight() / 2 + (textHeight / 2));
    float percentY = (float) (dt - textHeight);

    float percentX = getWidth() / 2 - measureText(percentText) / 2;
    canvas.drawText(percentText, percentX, dt - 4, textPaint);
    textPaint.setTextSize(userTextSize);
    textPaint.setColor(0xff000000);
    textHeight = Math.ceil(fontMetrics.descent - fontMetrics.ascent);
    float col1X = getWidth() / 2 - measureText(userText) / 2;
    canvas.drawText(userText, col1X, (float) (dt + textHeight / 2 + 4), textPaint);
    col1X = getWidth() / 2 - measureText(exceedText) / 2;
    canvas.drawText(exceedText, col1X, percentY - 4, textPaint);
    // Keeps frames coming so computeScroll advances the animation until finished is set.
    if (!finished)
    {
      invalidate();
    }
  }
}

/*
 * Draws a round mark over a background drawable, with a centered character, an expanding ring and
 * an optional red dot on the upper right. The ring's size and fade follow progress. showMark,
 * hideMark, resetMark and markExpired change the dot, the view's alpha and progress. onLayout
 * works out the bounds and dot position that onDraw uses.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

public class FlowmarkView extends View {

  /**
   * Initializes paints and sets background
   */
  public FlowmarkView(final Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);

    paint.setColor(Color.WHITE);
    paint.setStrokeWidth(2);

    textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setTextAlign(Align.CENTER);
    textPaint.setShadowLayer(1, 0, 0, Color.BLACK);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(18 * getResources().getDisplayMetrics().density);
    
    setBackgroundResource(R.drawable.home_green_circle);
  }

  public FlowmarkView(final Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlowmarkView(final Context context) {
    this(context, null);
  }

  private com.nineoldandroids.animation.ValueAnimator animator;
  private boolean animateOnAttach;
  private boolean attached;
  private boolean showRedPoint;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final TextPaint textPaint;

  private Rect bounds;

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    bounds = new Rect(0, 0, getWidth(), getHeight());
    // The dot sits at 45 degrees on the edge. In a 100 by 100 view the center is 50, so dotX is 50
    // + 35 = 85 and dotY is 50 - 35 = 14 after truncation.
    dotX = (int) (bounds.centerX() + Math.cos(Math.PI / 4) * bounds.centerX());
    dotY = (int) (bounds.centerX() - Math.sin(Math.PI / 4) * bounds.centerY());
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    attached = true;
    if (animateOnAttach) {
      animator.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    attached = false;
    if (animateOnAttach) {
      animator.cancel();
    }
  }

  

  /** Shows the red point (something new in the treasure box). */
  public void showMark() {
    setShowRedPoint(true);
  }

  /** Hides the red point. */
  public void hideMark() {
    setShowRedPoint(false);
  }

  /** Back to the plain look: not faded, ring at rest. */
  public void resetMark() {
    progress = 0;
    setAlpha(1f);
    invalidate();
  }

  /** The treasure box is over: the mark is shown faded. */
  public void markExpired() {
    setAlpha(0.5f);
  }

  private void setShowRedPoint(boolean show) {
    // Redraws only when the value actually changes.
    if (showRedPoint != show) {
      showRedPoint = show;
      invalidate();
    }
  }

  private int dotX;
  private int dotY;

  private float progress;

  @Override
  protected void onDraw(Canvas canvas) {
    // setColor also resets alpha to full, so the progress alpha is applied after it, and the red
    // dot below is drawn opaque whatever progress is.
    paint.setColor(Color.WHITE);
    // At progress 0 the circle has radius 0; at 0.5 it has half the radius and alpha 127.
    paint.setAlpha((int) (255 * (1 - progress)));
    canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.centerX() * progress, paint);
    // The baseline is moved down by half the text height less the descent, which puts the glyph's
    // middle on the view's center.
    canvas.drawText("猜", bounds.centerX(), bounds.centerY() + (textPaint.descent() - textPaint.ascent())/2 - textPaint.descent(), textPaint);

    if (showRedPoint) {
      paint.setColor(Color.RED);
      canvas.drawCircle(dotX, dotY, 10, paint);
    }
  }
}

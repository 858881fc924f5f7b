/*
 * Draws a fixed progress line with a plane bitmap along it. A gray part ends in a dot on the
 * right, and a purple part starts with a dot on the left; the two meet at progress times the
 * width. Progress starts at 0.8, and setProgress only stores the value for the next draw.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

public class FlightView extends View {

  private final int pad = 10;

  private void initViews() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    planeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flight_icon_purple);
  }

  public FlightView(final Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);
    initViews();
  }

  public FlightView(final Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlightView(final Context context) {
    this(context, null);
  }

  private Paint paint;

  private Bitmap planeBitmap;

  private Rect bounds;

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    int width = getWidth();
    int height = getHeight();
    bounds = new Rect(0, 0, width, height);
  }

  float progress = 0.8f;

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    paint.setColor(0xFFD6D6D6);
    canvas.drawLine(progress * getWidth(), bounds.centerY(), getWidth(), bounds.exactCenterY(),
        paint);
    canvas.drawCircle(getWidth() - pad, bounds.centerY(), 10, paint);
    paint.setColor(0xFF8F56BE);
    canvas.drawLine(0, bounds.centerY(), progress * getWidth(), bounds.exactCenterY(), paint);
    canvas.drawCircle(pad, bounds.centerY(), 10, paint);
    // The left edge is scaled over the width minus the bitmap's width, so it runs from flush left
    // at 0 to flush right at 1. Width 400, bitmap 40 and progress 0.8 give 288.
    canvas.drawBitmap(planeBitmap, (getWidth() - planeBitmap.getWidth()) * progress,
        bounds.centerY() - planeBitmap.getHeight() / 2, null);
  }

  public float getProgress() {
    return progress;
  }

  public void setProgress(float progress) {
    this.progress = progress;
  }

}

/*
 * Draws a progress bar with a blue glow: a background drawable, a progress drawable up to
 * percentage of the width, an outer blur around it, and a round knob at its end. updateGlow
 * renders the drawable into a bitmap and pulls a blurred alpha mask from it. It runs on
 * setPercentage and again on layout, because it needs a size.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

public class GradualProgress extends View {

  private Drawable background;

  private Drawable progressDrawable;

  private Bitmap glowBitmap;

  private Paint paint;

  private float percentage;

  public GradualProgress(final Context context, AttributeSet attrs, int defStyle) {

    super(context, attrs, defStyle);
    loadDrawables();
  }

  public GradualProgress(final Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GradualProgress(final Context context) {
    this(context, null);
  }

  /**
   * 初始化drawable参数
   */
  private void loadDrawables() {
    paint = new Paint();
    background = getResources().getDrawable(R.drawable.radar_progress_bg);
    progressDrawable = getResources().getDrawable(R.drawable.radar_progress);
  }

  public void setPercentage(float percentage) {
    this.percentage = percentage;
    updateGlow();
    invalidate();
  }

  private int blurRadius = 15;

  /**
   * 根据进度更新发光效果
   */
  private void updateGlow() {
    if (percentage != 0 && getWidth() != 0 && getHeight() != 0) {
      paint.setColor(0xFF0034DB);
      paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
      // With width 500, percentage 0.4 and blurRadius 15, the bitmap is 170 wide; a height of 60
      // makes it 30 high.
      final int width = (int) (getWidth() * percentage - blurRadius * 2);
      if (width <= 0) {// 宽度不足，进度清零
        // The old glowBitmap stays, but onDraw skips it because percentage is now 0.
        percentage = 0.f;
        return;
      }
      final int height = getHeight() - blurRadius * 2;
      if (height <= 0) {
        glowBitmap = null;
        return;
      }
      glowBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      progressDrawable.setBounds(0, 0, glowBitmap.getWidth(), glowBitmap.getHeight());
      final Canvas canvas = new Canvas(glowBitmap);
      progressDrawable.draw(canvas);
      // The extracted alpha bitmap can be larger than the source when the blur spreads it, so the
      // drawable's bounds are taken from it, inset by blurRadius.
      glowBitmap = glowBitmap.extractAlpha(paint, null);
      progressDrawable.setBounds(blurRadius, blurRadius, glowBitmap.getWidth() - blurRadius,
          glowBitmap.getHeight() - blurRadius);
      paint.setMaskFilter(null);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    background.setBounds(blurRadius, blurRadius, getWidth() - blurRadius, getHeight() - blurRadius);
    updateGlow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    background.draw(canvas);
    if (glowBitmap != null && percentage > 0) {
      paint.setColor(0xFF0034DB);
      // An alpha-only bitmap is drawn in the paint's color, so the glow comes out blue.
      canvas.drawBitmap(glowBitmap, 0, 0, paint);
      progressDrawable.draw(canvas);
      paint.setColor(0xFFFFD8DC);
       // The knob sits blurRadius left of the bar's end. With the numbers above, its center x is
       // 185 and its radius is 15.
       canvas.drawCircle(getWidth() * percentage - blurRadius, getHeight()/2, getHeight()/2 - blurRadius, paint);
    }
  }
}

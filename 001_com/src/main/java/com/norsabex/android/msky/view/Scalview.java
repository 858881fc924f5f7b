/*
 * Draws one bitmap as a vertical column of tileCount copies at natural size, and setScrollOffset
 * moves the column sideways by half the given offset.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.norsabex.android.msky.app.R;

public class Scalview extends View
{

  private int tileHeight = 0;
  /**
   * Number of copies stacked downward, whatever the view's height.
   */
  private int tileCount = 100;
  private int tileWidth = 0;
  RectF bounds;
  private Bitmap bitmap;
  private Paint paint;

  private Rect srcRect;

  public Scalview(Context context)
  {
    super(context);
    init();
  }

  public Scalview(Context context, AttributeSet attributeset)
  {
    super(context, attributeset);
    init();
  }

  public Scalview(Context context, AttributeSet attributeset, int i)
  {
    super(context, attributeset, i);
    init();
  }

  private void init()
  {
    paint = new Paint();
    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.pic_01_01);
    tileWidth = bitmap.getWidth();
    tileHeight = bitmap.getHeight();
    srcRect = new Rect(0, 0, tileWidth, tileHeight);
    bounds = new RectF();
    bounds.left = 0.0F;
    bounds.right = tileWidth;
  }

  public final void setScrollOffset(int i)
  {
    // Integer division halves the offset first, so 301 gives a left edge of 150; the width stays
    // the bitmap width, so nothing is scaled.
    bounds.left = i / 2;
    bounds.right = bounds.left + (float)tileWidth;
    invalidate();
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    for(int i = 0; i < tileCount; i++)
    {
      // Only top and bottom change per tile; left and right come from setScrollOffset.
      bounds.top = tileHeight * i;
      bounds.bottom = bounds.top + (float)tileHeight;
      canvas.drawBitmap(bitmap, srcRect, bounds, paint);
    }

  }
}

/*
 * Scanning effect over an ImageView: a drawable at its intrinsic size, centered horizontally,
 * slides from just above the top edge to the bottom edge and back, forever, with each sweep taking
 * 1500 ms. onSizeChanged builds and starts the animator with this view as listener. Each update
 * moves the shared bounds vertically and redraws, and each repeat swaps the drawable, so one image
 * goes down and the other comes back up.
 */
package com.norsabex.android.msky.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.norsabex.android.msky.app.R;

public class ScanView extends ImageView
  implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener
{
  /**
   * alternate picks which drawable onAnimationRepeat shows next. onAnimationStart resets it to
   * true and shows drawableFirst.
   */
  private boolean alternate = true;
  /**
   * Shared by both drawables: onLayout sets its size and horizontal position from drawableFirst,
   * and onAnimationUpdate sets its vertical position.
   */
  private Rect bounds = new Rect();
  private Drawable currentDrawable;
  private ValueAnimator animator;
  private int offsetY;
  private Drawable drawableFirst = getResources().getDrawable(R.drawable.pic_01_17);
  private Drawable drawableSecond = getResources().getDrawable(R.drawable.pic_01_16);

  public ScanView(Context context)
  {
    this(context, null);
  }

  public ScanView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
  }

  public ScanView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public final void onAnimationEnd(Animator animation)
  {
  }

  public final void onAnimationStart(Animator animation)
  {
    alternate = true;
    currentDrawable = drawableFirst;
  }

  public final void onAnimationUpdate(ValueAnimator valueAnimator)
  {
    offsetY = (Integer)valueAnimator.getAnimatedValue();
    if(currentDrawable != null)
    {
      bounds.offsetTo(bounds.left, offsetY);
      currentDrawable.setBounds(bounds);
    }
    invalidate();
  }

  public final void onAnimationRepeat(Animator animation)
  {
    if(alternate)
      currentDrawable = drawableSecond;
    else
      currentDrawable = drawableFirst;
    alternate = !alternate;
  }

  public final void onAnimationCancel(Animator animation)
  {
  }

  protected void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    if(animator != null)
      animator.cancel();
  }

  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if(currentDrawable != null)
      currentDrawable.draw(canvas);
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);
    Rect rect = new Rect(0, 0, getWidth(), getHeight());
    // Gravity 1 is CENTER_HORIZONTAL; the top edge set here is later replaced by offsetTo.
    Gravity.apply(1, drawableFirst.getIntrinsicWidth(), drawableFirst.getIntrinsicHeight(), rect, bounds);

  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    // The earlier animator is cancelled, so a resize restarts the sweep for the new height instead
    // of running two sweeps.
    if(animator != null)
      animator.cancel();
    // From minus the drawable height, fully hidden above the view, to the view height, just below
    // the bottom edge.
    animator = ValueAnimator.ofInt(new int[] {
      -drawableFirst.getIntrinsicHeight(), getHeight()
    });
    animator.setDuration(1500L);
    animator.setRepeatMode(ValueAnimator.REVERSE);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.addUpdateListener(this);
    animator.addListener(this);
    animator.start();
  }
}

/*
 * ImageView that sweeps a scan line over its content: a ValueAnimator moves the line's top from
 * one line-height above the view down to its bottom edge in 1500 ms, then back, forever. onLayout
 * sizes and centers the line bounds, each animator frame moves them and invalidates, and onDraw
 * paints the current line drawable over the image. At every repeat the drawable alternates, so
 * topDrawable is used on the way down and bottomDrawable on the way up. A size change restarts the
 * sweep for the new height, and detaching from the window cancels it.
 */
package com.norsabex.android.msky.app.common.view;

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

public class ScanView extends ImageView implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {

    private Drawable topDrawable;

    private Drawable bottomDrawable;

    private Drawable currentDrawable;

    private ValueAnimator scanAnimator;

    private int animatedY;

    /**
     * True while topDrawable is the one drawn; it flips on every repeat.
     */
    private boolean showTop = true;

    /**
     * Line bounds reused on every frame; only their top changes during the sweep.
     */
    private Rect lineBounds = new Rect();

    public ScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawables();
    }

    public ScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanView(Context context) {
        this(context, null);
    }

    private void loadDrawables() {
        topDrawable = getResources().getDrawable(R.drawable.scan_line_top);
        bottomDrawable = getResources().getDrawable(
                R.drawable.scan_line_bottom);
    }

    /**
     * The line's size is taken from topDrawable only in onLayout and startScanAnimation.
     */
    public void setScanTopDrawable(Drawable topDrawable) {
        this.topDrawable = topDrawable;
    }

    public void setScanBottomDrawable(Drawable bottomDrawable) {
        this.bottomDrawable = bottomDrawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Width and height come from topDrawable, and the bottom drawable is drawn at the same
        // size; the line is centered horizontally, and each animation frame replaces its top.
        Gravity.apply(Gravity.CENTER_HORIZONTAL,
                topDrawable.getIntrinsicWidth(),
                topDrawable.getIntrinsicHeight(),
                new Rect(0, 0, getWidth(), getHeight()), lineBounds);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sweep's end point depends on the view height, so each size change builds a new
        // animator.
        startScanAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopScanAnimation();
    }

    private void stopScanAnimation() {
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    private void startScanAnimation() {
        // The old animator is cancelled before it is replaced, so only one keeps calling back.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
        // Example: a 10 px line in a 300 px view runs from -10, just hidden above, to 300, just
        // below.
        scanAnimator = ValueAnimator.ofInt(new int[] {-topDrawable.getIntrinsicHeight(), getHeight() });
        scanAnimator.setDuration(1500);
        // REVERSE plays each repeat backwards, so the line goes down and up in turn.
        scanAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.addUpdateListener(this);
        scanAnimator.addListener(this);
        scanAnimator.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animated Integer is the line's top; offsetTo keeps its left edge and size.
        animatedY = (Integer) animator.getAnimatedValue();
        // Nothing is positioned or drawn until onAnimationStart has set currentDrawable.
        if (currentDrawable != null) {
            lineBounds.offsetTo(lineBounds.left, animatedY);
            currentDrawable.setBounds(lineBounds);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentDrawable != null) {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Each start begins with the top drawable, whatever the previous animator left behind.
        showTop = true;
        currentDrawable = topDrawable;

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (showTop) {
            currentDrawable = bottomDrawable;
        } else {
            currentDrawable = topDrawable;
        }
        showTop = !showTop;
    }




}

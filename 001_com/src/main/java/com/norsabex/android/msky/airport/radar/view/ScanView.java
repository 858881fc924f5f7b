/*
 * Overlays a scan line that slides down over an image, alternating between a top and a bottom line
 * drawable. onLayout fixes a horizontally centred rectangle the size of the top drawable.
 * onSizeChanged builds a ValueAnimator over the range from minus the top drawable's height to the
 * view height. Each update moves that rectangle to the new y and redraws. The listener methods a
 * and d choose which drawable is drawn; currentDrawable stays null, and nothing is drawn, until
 * one of them sets it.
 */
package com.norsabex.android.msky.airport.radar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;
import com.norsabex.android.msky.airport.R;

/**
 * Description :扫描view
 */

public class ScanView extends AppCompatImageView implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener
{
    private Drawable scanTopDrawable;//上面的扫描线
    private Drawable scanBottomDrawable;//下面的扫描线

    private ValueAnimator animator;

    private Drawable currentDrawable;
    private int offsetY;

    /**
     * When true, the next d call shows the bottom line. a resets it to true while showing the top
     * line.
     */
    private boolean topNext = true;

    /**
     * Reused rectangle: onLayout sets its width and height from the top drawable's intrinsic size,
     * and afterwards only its top edge moves. The bottom drawable is therefore drawn at the top
     * drawable's size.
     */
    private Rect bounds;

    public ScanView(Context context)
    {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ScanView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        bounds = new Rect();
        loadDrawables();
    }

    private void loadDrawables()
    {
        scanTopDrawable = getResources().getDrawable(R.drawable.scan_line_top);
        scanBottomDrawable = getResources().getDrawable(R.drawable.scan_line_bottom);
    }

    public void setScanTopDrawable(Drawable scanTopDrawable)
    {
        this.scanTopDrawable = scanTopDrawable;
    }

    public void setScanBottomDrawable(Drawable scanBottomDrawable)
    {
        this.scanBottomDrawable = scanBottomDrawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        Gravity.apply(Gravity.CENTER_HORIZONTAL, scanTopDrawable.getIntrinsicWidth(), scanTopDrawable.getIntrinsicHeight(), new Rect(0, 0, getWidth(), getHeight()), bounds);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    private void cancelAnimation()
    {
        if (animator != null)
        {
            animator.b();
        }
    }

    private void startAnimation()
    {
        if (animator != null)
        {
            animator.b();
        }
        // The range starts one line-height above the view and ends at its bottom edge. For
        // example, height 400 with a 20 px line runs from -20 to 400, so the line enters from
        // above and leaves below. Before it is replaced, any earlier animator gets the same call
        // that cancelAnimation makes.
        animator = ValueAnimator.ofInt(new int[]{-scanTopDrawable.getIntrinsicHeight(), getHeight()});
        animator.c(1500L);
        animator.b(2);
        animator.a(-1);
        animator.a((ValueAnimator.AnimatorUpdateListener) this);
        animator.a((Animator.AnimatorListener) this);
        animator.a();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        offsetY = (Integer) animation.k();
        if (currentDrawable != null)
        {
            // offsetTo keeps the left edge and the size and moves only the top, so the horizontal
            // centring from onLayout is preserved.
            bounds.offsetTo(bounds.left, offsetY);
            currentDrawable.setBounds(bounds);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (currentDrawable != null)
        {
            currentDrawable.draw(canvas);
        }
    }

    @Override
    public void a(Animator animation)
    {
        topNext = true;
        currentDrawable = scanTopDrawable;
    }

    @Override
    public void b(Animator animation)
    {

    }

    @Override
    public void c(Animator animation)
    {
    }

    @Override
    public void d(Animator animation)
    {
        // 每次重复时在上下两条扫描线之间切换
        if (topNext)
        {
            currentDrawable = scanBottomDrawable;
        }
        else
        {
            currentDrawable = scanTopDrawable;
        }
        // Starting from the state a sets, successive d calls give top, bottom, top, bottom.
        topNext = !topNext;
    }

}

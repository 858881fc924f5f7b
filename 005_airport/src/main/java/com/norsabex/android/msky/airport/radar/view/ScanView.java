/*
 * Moves a scan-line drawable over the view without end, using a ValueAnimator that runs from minus
 * the top drawable's height to the view height in 1.5 s and reverses on each repeat. onLayout
 * fixes a centred rectangle, each update moves its top edge to the animated value, and onDraw
 * paints the current drawable there. A size change restarts the animation, and detaching from the
 * window cancels it.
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
 * Scan line that moves through the range given in startAnimator. It switches between the top and
 * bottom drawables on each repeat of the animation.
 */
public class ScanView extends AppCompatImageView implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

	private Drawable bottomDrawable;
	private Drawable topDrawable;
	private Drawable currentDrawable;
	private ValueAnimator animator;
	/**
	 * The line's top edge: with a top drawable of height 20 and a view of height 300, it runs from
	 * -20, fully above the view, to 300, fully below, and back.
	 */
	private int offsetY;
	/**
	 * Records which drawable is showing so onAnimationRepeat can swap them; it is reset to true on
	 * every start.
	 */
	private boolean showTop = true;;

	private Rect drawBounds = new Rect();

	public ScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDrawables();
	}

	public ScanView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initDrawables() {
		topDrawable = getResources().getDrawable(R.drawable.scan_line_top);
		bottomDrawable = getResources().getDrawable(R.drawable.scan_line_bottom);
	}

	/**
	 * A replacement shows at the next start or repeat, but drawBounds and the animation range keep
	 * the old size until the next layout or restart.
	 */
	public void setScanTopDrawable(Drawable drawable) {
		this.topDrawable = drawable;
	}

	public void setScanBottomDrawable(Drawable drawable) {
		this.bottomDrawable = drawable;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// Sized from the top drawable only, so the bottom drawable is drawn at the top drawable's
		// size.
		Gravity.apply(Gravity.CENTER_HORIZONTAL, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight(), new Rect(0, 0, getWidth(), getHeight()), drawBounds);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		startAnimator();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelAnimator();
	}

	private void cancelAnimator() {
		if (animator != null) {
			animator.cancel();
		}
	}

	private void startAnimator() {
		// Cancelling first stops an earlier animator from still driving offsetY after repeated
		// size changes.
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(new int[]{-topDrawable.getIntrinsicHeight(), getHeight()});
		animator.setDuration(1500L);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(this);
		animator.addListener(this);
		animator.start();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		offsetY = (Integer) animation.getAnimatedValue();
		if (currentDrawable != null) {
			// Only the top edge moves. Nothing is bounded or drawn until onAnimationStart sets
			// currentDrawable.
			drawBounds.offsetTo(drawBounds.left, offsetY);
			currentDrawable.setBounds(drawBounds);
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
		showTop = true;
		currentDrawable = topDrawable;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

	/**
	 * Cancelling leaves currentDrawable set, so a later redraw still shows the line at its last
	 * offset.
	 */
	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		// REVERSE mode flips direction on each repeat, so the top drawable moves down and the
		// bottom drawable moves back up.
		if (showTop) {
			currentDrawable = bottomDrawable;
		}else{
			currentDrawable = topDrawable;
		}
		showTop = !showTop;
	}

}

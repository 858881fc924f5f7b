/*
 * Draws a two-way switch from rounded rectangles: a green outer track, a white inner area and a
 * green thumb covering one side, with two labels at the quarter and three-quarter points and the
 * label under the thumb drawn in white. onLayout derives every rectangle, radius, label point and
 * text size from the view's bounds, then places the thumb according to checked. Touches go to a
 * GestureDetector with a TrendSwitchGestureListener. animateToState runs TrendThumbAnimation,
 * which slides thumbRect, clamps it and redraws; when it ends, checked flips and the listener is
 * told if the direction differs from the old state.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.norsabex.android.msky.app.R;
import com.norsabex.android.msky.app.common.util.AppUtils;

public class TrendSwitchButton extends View {
    /**
     * Package-visible state; in this class it changes only when a thumb animation ends.
     */
    boolean checked;
    private boolean animating;
    private TrendThumbAnimation animation = new TrendThumbAnimation(this);
    /**
     * Milliseconds for a trip of midX pixels; animateToState scales it by the real distance.
     */
    private int duration = 80;

    private int onColor;
    private int bgColor;
    private int width;
    private int height;
    private int checkBoxHeight;
    /**
     * Boundary between the two thumb positions, set in onLayout to just right of centre.
     */
    private int midX;
    private int padding;
    private float cornerRadius;
    private float innerCornerRadius;
    private float textHeight;
    private float textWidth;
    private Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnSwitchCheckedListener listener;
    private GestureDetector gestureDetector;
    private RectF outerRect = new RectF();
    private RectF innerRect = new RectF();
    private RectF thumbRect = new RectF();
    private Point inPoint = new Point();
    private Point outPoint = new Point();

    public interface OnSwitchCheckedListener {
        void onCheckedChanged(View view, boolean isChecked);
    }

    public TrendSwitchButton(Context context) {
        super(context);
        init();
    }

    public TrendSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrendSwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setListener(OnSwitchCheckedListener listener) {
        this.listener = listener;
    }

    private void init() {
        gestureDetector = new GestureDetector(getContext(), new TrendSwitchGestureListener(this));
        padding = this.getResources().getDimensionPixelSize(R.dimen.OneDPPadding);
        cornerRadius = this.getResources().getDimensionPixelSize(R.dimen.SmallerPadding);
        innerCornerRadius = this.getResources().getDimensionPixelSize(R.dimen.SmallestPadding);
        bgColor = 0xff41bd4b;
        onColor = 0xffffffff;
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(onColor);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        // The track is at most CheckBoxMaxHeight tall and centred vertically; for a 60 px view and
        // a 40 px cap it spans 10 to 50.
        checkBoxHeight = this.getResources().getDimensionPixelSize(R.dimen.CheckBoxMaxHeight);

        if (checkBoxHeight < height) {
            outerRect.top = (height - checkBoxHeight) / 2;
            outerRect.bottom = outerRect.top + checkBoxHeight;
        } else {
            outerRect.top = 0;
            outerRect.bottom = height;
        }

        outerRect.left = 0;
        outerRect.right = width;
        innerRect.top = outerRect.top + padding;
        innerRect.left = outerRect.left + padding;
        innerRect.bottom = outerRect.bottom - padding;
        innerRect.right = outerRect.right - padding;

        // Half the track height makes the ends fully round, and this replaces the radii read in
        // init.
        cornerRadius = (outerRect.bottom - outerRect.top) / 2;
        innerCornerRadius = cornerRadius;
        // For a width of 200, midX is 100 + 20 = 120.
        midX = width / 2 + width / 10;
        // Label centres sit at a quarter and three quarters of the width: 50 and 150 for a 200 px
        // view.
        inPoint.x = (int) (outerRect.centerX() / 2);
        inPoint.y = (int) outerRect.centerY();
        outPoint.x = (int) (outerRect.centerX() / 2 * 3);
        outPoint.y = (int) outerRect.centerY();

        // Text size is a seventh of the width; onDraw uses the measured width of one label to
        // decide which label the thumb covers.
        textPaint.setTextSize((outerRect.right - outerRect.left) / 7);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textWidth = textPaint.measureText("出港");
        textHeight = AppUtils.getTextHeight(textPaint);
        // Runs last because it reads midX, width and height set above.
        layoutThumb();

    }

    private void layoutThumb() {
        if (checkBoxHeight < height) {
            thumbRect.top = (height - checkBoxHeight) / 2 + padding;
            thumbRect.bottom = thumbRect.top + checkBoxHeight - padding * 2;
        } else {
            thumbRect.top = padding;
            thumbRect.bottom = height - padding;
        }

        // With width 200 and padding 2, the thumb spans 2 to 120 when unchecked and 120 to 198
        // when checked.
        if (checked) {
            thumbRect.left = midX;
            thumbRect.right = width - padding;
        } else {
            thumbRect.left = padding;
            thumbRect.right = midX;
        }
    }

    /**
     * Keeps left between padding and midX and rebuilds right, so after every clamp the thumb is
     * midX - padding wide, 118 px for a 200 px view.
     */
    private void clampThumb() {
        if (thumbRect.left < padding) {
            thumbRect.left = padding;
        }
        if (thumbRect.left > midX) {
            thumbRect.left = midX;
        }
        thumbRect.right = thumbRect.left + midX - padding;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bgPaint.setColor(bgColor);
        bgPaint.setAlpha(255);
        canvas.drawRoundRect(outerRect, cornerRadius, cornerRadius, bgPaint);
        bgPaint.setColor(onColor);
        bgPaint.setAlpha(255);
        canvas.drawRoundRect(innerRect, cornerRadius, cornerRadius, bgPaint);
        bgPaint.setColor(bgColor);

        canvas.drawRoundRect(thumbRect, innerCornerRadius, innerCornerRadius, bgPaint);
        // highlight the label the thumb currently covers
        if (thumbRect.right > outPoint.x - textWidth / 2) {
            textPaint.setColor(0xff787c7e);
            canvas.drawText("进港", inPoint.x, inPoint.y + textHeight / 2, textPaint);
            textPaint.setColor(0xffffffff);
            canvas.drawText("出港", outPoint.x, outPoint.y + textHeight / 2, textPaint);
        } else {
            textPaint.setColor(0xffffffff);
            canvas.drawText("进港", inPoint.x, inPoint.y + textHeight / 2, textPaint);
            textPaint.setColor(0xff787c7e);
            canvas.drawText("出港", outPoint.x, outPoint.y + textHeight / 2, textPaint);
        }

    }

    /**
     * The trip length is the gap to the right edge when turning on and the thumb's left when
     * turning off, and the duration is scaled from 80 ms per midX pixels. Example: width 200 with
     * the thumb at 2..120 turning on gives distance 80 and 80 * 80 / 120 = 53 ms.
     */
    final void animateToState(boolean cc) {
        animating = true;
        animation.reset();
        if (cc) {
            animation.distance = (long) (getWidth() - thumbRect.right);
            animation.direction = 1;
        } else {
            animation.distance = (long) thumbRect.left;
            animation.direction = 0;
        }
        animation.startX = thumbRect.left;
        animation.setDuration(duration * animation.distance / midX);
        this.startAnimation(animation);
    }

    /**
     * Drives thumbRect directly from the interpolated time instead of transforming the view;
     * animateToState sets the fields before each start.
     */
    public class TrendThumbAnimation extends Animation {
        public final TrendSwitchButton owner;
        int    direction;
        float  startX;
        long   distance;

        public TrendThumbAnimation(TrendSwitchButton button) {
            super();
            this.owner = button;
            this.direction = 0;
            this.startX = 0;
            this.distance = 0;
            this.setInterpolator(new AccelerateDecelerateInterpolator());
            this.setAnimationListener(new TrendAnimationEndListener());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            if (direction == 0) {
                // Direction 0 moves left and any other value moves right; clampThumb then holds
                // positions beyond the range at its limit.
                thumbRect.left = startX - distance * interpolatedTime;
            } else {
                thumbRect.left = startX + distance * interpolatedTime;
            }
            this.owner.clampThumb();
            this.owner.invalidate();
        }

        final class TrendAnimationEndListener implements AnimationListener {
            @Override
            public void onAnimationEnd(Animation anim) {
                owner.animating = false;
                // Animating to the state already held only repositions the thumb; checked flips
                // and the listener fires only when the target differs.
                if ((direction == 1) != checked) {
                    checked = checked ? false : true;
                    if (listener != null) {
                        listener.onCheckedChanged(TrendSwitchButton.this, checked);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationStart(Animation anim) {
            }
        }
    }
}

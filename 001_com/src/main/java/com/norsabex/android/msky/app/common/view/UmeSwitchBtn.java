/*
 * Draws a sliding on/off switch: an off-coloured track, the same track in the on colour with an
 * alpha that grows as the thumb moves right, and a white thumb covering half the width.
 * onTouchEvent handles each gesture itself: a press shorter than clickTimeout toggles, and a
 * longer press or a drag settles to the nearer side, both through animateToState.
 * UmeThumbAnimation then slides thumbRect; when it ends, checked flips and the listener is told if
 * the target differs. The listener can refuse a gesture at ACTION_DOWN through canToggle, and
 * touches that arrive during an animation are swallowed.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.norsabex.android.msky.app.R;

public class UmeSwitchBtn extends View {

    public interface OnSwitchChangeListener {
        /**
         * Asked on every ACTION_DOWN not swallowed by a running animation; returning false makes
         * onTouchEvent return false, so the rest of that gesture is not delivered to this view.
         */
        boolean canToggle();

        void onSwitchChanged(View sw, boolean isOn);
    }

    public class UmeThumbAnimation extends Animation {
        public final UmeSwitchBtn owner;
        int direction;
        float startX;
        long distance;

        public UmeThumbAnimation(UmeSwitchBtn button) {
            owner = button;
            direction = 0;
            startX = 0;
            distance = 0;
            setInterpolator(new AccelerateDecelerateInterpolator());
            setAnimationListener(new UmeAnimationEndListener());
        }

        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            if (direction == 0) {
                thumbRect.left = (startX - ((float) distance * interpolatedTime));
            } else {
                thumbRect.left = (startX + ((float) distance * interpolatedTime));
            }
            owner.clampThumb();
            owner.invalidate();
        }

        final class UmeAnimationEndListener implements AnimationListener {
            public void onAnimationEnd(Animation anim) {
                owner.animating = false;
                // Only a target state different from checked flips it and notifies; animating to
                // the current state just re-places the thumb.
                if ((direction == 1) != checked) {
                    checked = checked ? false : true;
                    if (listener != null) {
                        listener.onSwitchChanged(UmeSwitchBtn.this, checked);
                    }
                }
            }

            public void onAnimationRepeat(Animation anim) {}

            public void onAnimationStart(Animation anim) {}
        }
    }

    public UmeSwitchBtn(Context context) {
        super(context);
        initView();
    }

    public UmeSwitchBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public UmeSwitchBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Only stores the flag; the thumb moves to match at the next onLayout, and nothing is redrawn
     * here.
     */
    public void setStatus(boolean isOn) {
        checked = isOn;
    }

    private void initView() {
        padding = this.getResources().getDimensionPixelSize(R.dimen.OneDPPadding);
        cornerRadius = this.getResources().getDimensionPixelSize(R.dimen.SmallerPadding);
        thumbCornerRadius = this.getResources().getDimensionPixelSize(R.dimen.SmallestPadding);
        thumbColor = this.getResources().getColor(R.color.white);
        offColor = this.getResources().getColor(R.color.switch_btn_off_color);
        onColor = this.getResources().getColor(R.color.switch_btn_on_color);
        // The drag check in onTouchEvent uses a tenth of this distance.
        touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(offColor);
    }

    private UmeThumbAnimation animation = new UmeThumbAnimation(this);

    public void setOnSwitchListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    protected void onDraw(Canvas canvas) {

        paint.setColor(offColor);
        paint.setAlpha(255);
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        // the "on" track fades in as the thumb moves right
        paint.setColor(onColor);
        // Alpha is left divided by the travel length, times 255, capped at 255. Example: width 100
        // and padding 2 give thumbMaxX 50, so left 2 draws 2 / 48 * 255 = 10, and left 50 would
        // reach 265 before the cap.
        paint.setAlpha(Math.min(255, (int) ((thumbRect.left / (thumbMaxX - padding)) * 255)));
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint);

        paint.setColor(thumbColor);
        canvas.drawRoundRect(thumbRect, thumbCornerRadius, thumbCornerRadius, paint);
    }

    public void animateToState(boolean cc) {
        animating = true;
        animation.reset();
        if (cc) {
            // Distance is the gap to thumbMaxX when turning on and the current left when turning
            // off, and the 80 ms duration is scaled by distance over thumbMaxX: left 2 turning on
            // with thumbMaxX 50 travels 48 px in 80 * 48 / 50 = 76 ms.
            animation.distance = (long) (thumbMaxX - thumbRect.left);
            animation.direction = 1;
        } else {
            animation.distance = (long) thumbRect.left;
            animation.direction = 0;
        }
        animation.startX = thumbRect.left;
        animation.setDuration(duration * animation.distance / thumbMaxX);
        this.startAnimation(animation);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // While a thumb animation runs, every event is consumed and ignored.
        if (animating) {
            return true;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null && !listener.canToggle()) {
                    return handled;
                }
                clearAnimation();
                downX = ev.getX();
                downY = ev.getY();
                downTime = SystemClock.elapsedRealtime();
                dragging = false;
                break;
            case MotionEvent.ACTION_UP:
                // a short press counts as a click and toggles the state
                if (SystemClock.elapsedRealtime() - downTime < clickTimeout) {
                    // Within the timeout the switch toggles from checked, whatever distance the
                    // finger moved in that time.
                    if (checked) {
                        animateToState(false);
                    } else {
                        animateToState(true);
                    }
                    setParentDisallowIntercept(false);
                    dragging = false;
                } else {
                    // Longer presses and drags end at whichever side the thumb is nearer.
                    settle();
                    setParentDisallowIntercept(false);
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag still settles, so the thumb is not left between the sides; the
                // parent is released either way.
                if (dragging) {
                    settle();
                }
                setParentDisallowIntercept(false);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setParentDisallowIntercept(true);
                    // Adds only the change since the last event, because downX moves along each
                    // time.
                    thumbRect.left += ev.getX() - downX;
                    clampThumb();
                    downX = ev.getX();
                    downY = ev.getY();
                } else {
                    // Dragging starts either after a tiny vertical move (below a tenth of the
                    // touch slop) or after a larger one whose |dy/dx| is at most 3. xDiff 0 is
                    // treated as 1 to avoid dividing by zero.
                    final float xDiff = ev.getX() - downX;
                    final float yDiff = ev.getY() - downY;
                    // Example with a touch slop of 16: the limit is 1.6 px, so dy 6 with dx 3
                    // (ratio 2) starts a drag, while dy 6 with dx 1 (ratio 6) does not yet.
                    if (Math.abs(yDiff) >= touchSlop / 10f) {
                        float rate = xDiff == 0 ? 1 : xDiff;
                        if (Math.abs(yDiff / rate) <= 3) {
                            setParentDisallowIntercept(true);
                            dragging = true;
                        }
                    } else {
                        setParentDisallowIntercept(true);
                        dragging = true;
                    }
                    // The baseline moves even when no drag starts, so each MOVE is judged only on
                    // its own step.
                    downX = ev.getX();
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        if (dragging) {
            invalidate();
        }
        // All paths except a vetoed press return true, so later events of the gesture keep coming
        // here.
        return true;
    }

    private void settle() {
        // midThreshold is a quarter of the width, 25 px for a 100 px view, and is compared with
        // the thumb's left edge.
        if (thumbRect.left > midThreshold) {
            animateToState(true);
        } else {
            animateToState(false);
        }
    }

    /**
     * Holds left between padding and thumbMaxX and rebuilds right so the thumb stays thumbMaxX -
     * padding wide: for width 100 and padding 2 it is 48 px, and its right edge ranges from 50 to
     * 98.
     */
    private void clampThumb() {
        if (thumbRect.left < padding) {
            thumbRect.left = padding;
        }
        if (thumbRect.left > thumbMaxX) {
            thumbRect.left = thumbMaxX;
        }
        thumbRect.right = thumbRect.left + thumbMaxX - padding;
    }

    /**
     * Asks scrolling parents not to take over the touch stream while a drag is active, and
     * releases them afterwards.
     */
    private void setParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = right - left;
        height = bottom - top;
        thumbMaxX = this.width / 2;
        midThreshold = thumbMaxX / 2;

        checkBoxHeight = this.getResources().getDimensionPixelSize(R.dimen.CheckBoxMaxHeight);
        if (checkBoxHeight < height) {
            trackRect.top = (height - checkBoxHeight) / 2;
            trackRect.bottom = trackRect.top + checkBoxHeight;
        } else {
            trackRect.top = 0;
            trackRect.bottom = height;
        }
        trackRect.left = 0;
        trackRect.right = this.width;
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

        // Checked places the thumb from thumbMaxX to width - padding, and unchecked from padding
        // to thumbMaxX; these are the same two ends that clampThumb allows.
        if (checked) {
            thumbRect.left = thumbMaxX;
            thumbRect.right = width - padding;
        } else {
            thumbRect.left = padding;
            thumbRect.right = thumbMaxX;
        }
    }

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF trackRect = new RectF();
    private RectF thumbRect = new RectF();

    private float cornerRadius;
    private float thumbCornerRadius;

    private int padding;
    private int width;
    private int height;
    private int checkBoxHeight;
    private int midThreshold;
    private int thumbMaxX;
    private int thumbColor;
    private int offColor;
    private int onColor;
    private int touchSlop;
    private int duration = 80;
    /**
     * Presses released sooner than this many milliseconds count as clicks; duration is the
     * milliseconds for a trip of thumbMaxX pixels.
     */
    private int clickTimeout = 300;

    private long downTime;

    private boolean checked;
    private boolean animating;
    private boolean dragging;
    private float downX;
    private float downY;
    private OnSwitchChangeListener listener;
}

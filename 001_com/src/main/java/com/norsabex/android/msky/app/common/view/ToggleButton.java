/*
 * Sliding on/off switch drawn from three bitmaps: an off background, an on background and a thumb
 * scaled to the view height. The thumb can be dragged, flung or tapped. The GestureDetector is
 * consulted first, and only events it does not handle go through the drag logic in onTouchEvent.
 * After a release, fling or tap, a Scroller animates the thumb to the end that matches checked.
 * computeScroll moves the thumb each frame and, when pendingNotify is set, tells the
 * SwitchStateListener once the animation ends. The background shown depends on which half of the
 * view holds the thumb's center, not on checked.
 */
package com.norsabex.android.msky.app.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.norsabex.android.msky.app.R;

public class ToggleButton extends View implements GestureDetector.OnGestureListener {

    private Bitmap offBitmap, onBitmap, thumbBitmap;
    private Rect thumbRect, bgDestRect, offSrcRect, thumbSrcRect;
    private Paint paint;
    private int lastX;
    private boolean dragging, checked, pendingNotify;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private SwitchStateListener switchListener;
    private int thumbWidth, thumbHeight;

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Styleable indexes 0, 1 and 2 pick the on, off and thumb images, each with a default
        // drawable.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Ume_SwitchBtn);
        int offSrc = a.getResourceId(1, R.drawable.switch_bg_off);
        int onSrc = a.getResourceId(0, R.drawable.switch_bg_on);
        int buttonSrc = a.getResourceId(2, R.drawable.switch_bg_button);
        a.recycle();
        offBitmap = BitmapFactory.decodeResource(getResources(), offSrc);
        onBitmap = BitmapFactory.decodeResource(getResources(), onSrc);
        thumbBitmap = BitmapFactory.decodeResource(getResources(), buttonSrc);
        initView(context);
    }

    private void initView(Context context) {
        scroller = new Scroller(context);
        // Built with the constructor that takes no Context; this view is its own gesture listener.
        gestureDetector = new GestureDetector(this);
        thumbRect = new Rect();
        thumbSrcRect = new Rect();
        // The off bitmap's bounds serve as the source rectangle for both backgrounds in onDraw.
        offSrcRect = new Rect(0, 0, offBitmap.getWidth(), offBitmap.getHeight());
        thumbSrcRect = new Rect(0, 0, thumbBitmap.getWidth(), thumbBitmap.getHeight());
        paint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Makes the thumb exactly as tall as the view while keeping its aspect ratio, e.g. a 40x20
        // thumb in a 30-pixel-high view becomes 60x30.
        float scale = height / (float) thumbBitmap.getHeight();
        thumbHeight = (int) (scale * thumbBitmap.getHeight());
        thumbWidth = (int) (scale * thumbBitmap.getWidth());
        thumbRect.set(0, 0, thumbWidth, thumbHeight);
        // The thumb's resting place is recomputed from checked on every measure, which is how a
        // state set by setSwithchState reaches the screen.
        if (checked) {
            thumbRect.offsetTo(width - thumbWidth, 0);
        }
        bgDestRect = new Rect(0, 0, width, height);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // compute thumb position using center point
        if (thumbRect.centerX() > getWidth() / 2) {
            canvas.drawBitmap(onBitmap, offSrcRect, bgDestRect, paint);
        } else {
            canvas.drawBitmap(offBitmap, offSrcRect, bgDestRect, paint);
        }
        canvas.drawBitmap(thumbBitmap, thumbSrcRect, thumbRect, paint);
    }

    @Override
    public void computeScroll() {
        // While the animation runs, the thumb follows the scroller's x. Once the scroller reports
        // finished, the listener gets the new state if pendingNotify is set.
        if (scroller.computeScrollOffset()) {
            if (!scroller.isFinished()) {
                int x = scroller.getCurrX();
                thumbRect.offsetTo(x, 0);
                postInvalidate();
            } else {
                if (switchListener != null && pendingNotify) {
                    switchListener.onSwitchStateChanged(checked);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // onDown returns false, so ACTION_DOWN always reaches the manual handling below. Only a
        // fling or tap that flips the switch is taken by the detector.
        if (!gestureDetector.onTouchEvent(event)) {
            int eventx = (int) event.getX();
            int eventy = (int) event.getY();
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only when the press lands on the thumb; pendingNotify is cleared
                // so this gesture starts with no pending notification.
                if (thumbRect.contains(eventx, eventy)) {
                    lastX = eventx;
                    dragging = true;
                    pendingNotify = false;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    int offsetx = eventx - lastX;
                    lastX = eventx;
                    thumbRect.offset(offsetx, 0);
                    // Clamps the thumb inside the view, e.g. width 100 with a 40-pixel thumb keeps
                    // left between 0 and 60.
                    if (thumbRect.left < 0) {
                        thumbRect.offsetTo(0, 0);
                    } else if (thumbRect.left > getWidth() - thumbWidth) {
                        thumbRect.offsetTo(getWidth() - thumbWidth, 0);
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    // The thumb snaps over 150 ms to the end of whichever half holds its center.
                    // The listener is armed only when checked actually changes.
                    if (thumbRect.centerX() > getWidth() / 2) {
                        scroller.startScroll(thumbRect.left, 0, getWidth() - thumbWidth - thumbRect.left, 0,
                                150);
                        if (!checked) {
                            checked = true;
                            pendingNotify = true;
                        }
                    } else {
                        scroller.startScroll(thumbRect.left, 0, -thumbRect.left, 0, 150);
                        if (checked) {
                            checked = false;
                            pendingNotify = true;
                        }
                    }
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Cancel puts the thumb straight back at the end matching checked, with no
                    // animation and no notification.
                    thumbRect.offsetTo(checked ? getWidth() - thumbWidth : 0, 0);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                break;
            }
        }
        return true;
    }

    /**
     * Only sets the flag; the thumb moves there at the next onMeasure, and no listener is called.
     */
    public void setSwithchState(boolean checked) {
        this.checked = checked;
    }

    public void setOnSwitchStateChangeListener(SwitchStateListener switchListener) {
        this.switchListener = switchListener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean shouldSlide = false;
        // Any horizontal fling faster than 500 pixels per second flips the state whichever way it
        // goes, animated over the Scroller's default duration.
        if (Math.abs(velocityX) > 500) {
            shouldSlide = true;
            pendingNotify = true;
            if (checked) {
                checked = false;
                scroller.startScroll(thumbRect.left, 0, -thumbRect.left, 0);
            } else {
                checked = true;
                scroller.startScroll(thumbRect.left, 0, getWidth() - thumbWidth - thumbRect.left, 0);
            }
            dragging = false;
            postInvalidate();
        }
        return shouldSlide;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        boolean shouldSlide = false;
        int eventx = (int) e.getX();
        int eventy = (int) e.getY();
        // A tap toggles only when it lands on the thumb; a tap elsewhere changes nothing.
        if (thumbRect.contains(eventx, eventy)) {
            toggle();
            dragging = false;
            shouldSlide = true;
        }
        return shouldSlide;
    }

    /**
     * Flips checked, animates the thumb to the matching end and arms pendingNotify so
     * computeScroll reports the change when the animation ends. It can be called from code as well
     * as from a tap.
     */
    public void toggle() {
        if (checked) {
            // toggle on to off
            checked = false;
            scroller.startScroll(thumbRect.left, 0, -thumbRect.left, 0);
            pendingNotify = true;
        } else {
            // toggle off to on
            checked = true;
            scroller.startScroll(thumbRect.left, 0, getWidth() - thumbWidth - thumbRect.left, 0);
            pendingNotify = true;
        }
        postInvalidate();
    }

    public boolean getSwitchStat() {
        return this.checked;
    }

    public static interface SwitchStateListener {
        void onSwitchStateChanged(boolean checked);
    }
}
